package unnamed;

final class Allocator extends RuntimeException {

    static final void clear(Object[] target, int from) {
        java.util.Arrays.fill(target, from, target.length, null);
    }

    // A constant record of two ints.
    static final Object[] allocate(Object[] record, int first, int second) {
        record[0] = new int[]{first, second};
        return record;
    }
}
