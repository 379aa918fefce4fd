package unnamed;

final class ArrayInit {

    // A constant record of one int.
    static final Object[] create(int value, byte check, Object[] record) {
        // Each call puts a new array at [0], replacing any held.
        record[0] = new int[]{value};
        return record;
    }
}
