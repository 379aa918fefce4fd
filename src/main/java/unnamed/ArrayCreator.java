package unnamed;

final class ArrayCreator {

    // A constant record of one int.
    static final Object[] create(int value, Object[] record) {
        record[0] = new int[]{value};
        return record;
    }
}
