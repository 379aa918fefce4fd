package unnamed;

final class ArrayFactory {

    // A constant record of three ints.
    static final Object[] create(int first, int second, Object[] record, int third) {
        record[0] = new int[]{first, second, third};
        return record;
    }
}
