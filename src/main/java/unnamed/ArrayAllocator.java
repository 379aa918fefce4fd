package unnamed;

final class ArrayAllocator {

    // A constant record; its two ints have no slot in the empty bag.
    static final Object[] allocate(int first, int second, Object[] record) {
        return record;
    }
}
