package unnamed;

final class ArrayRecycler {

    // The arrays become the pool that ArrayPoolException.nextPooled hands out from the start.
    static final void recycle(Object[] arrays, byte check) {
        // An element that is not an Object[] throws ArrayStoreException.
        ArrayPool.arrays = java.util.Arrays.copyOf(arrays, arrays.length, Object[][].class);
        PoolCursor.index = 0;
    }
}
