package unnamed;

final class BufferFactory {

    // A constant record of one int.
    static final Object[] build(boolean check, Object[] record, int value) {
        // Each call replaces [0]; the same record comes back.
        record[0] = new int[]{value};
        return record;
    }

    // A constant record of two ints.
    static final Object[] create(Object[] record, int first, int second) {
        record[0] = new int[]{first, second};
        return record;
    }
}
