package unnamed;

final class ObjectArrays {

    // A constant record of two ints.
    static final Object[] create(int first, Object[] record, int second, boolean check) {
        // Stored as {first, second}, although record sits between them in the parameters.
        record[0] = new int[]{first, second};
        return record;
    }
}
