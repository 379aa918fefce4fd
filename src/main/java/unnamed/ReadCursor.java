package unnamed;

/**
 * Starts at 0, the first slot of PoolTable.pools.
 */
final class ReadCursor {
    // Where PooledContext.obtain takes the next particle system from PoolTable.pools.
    static int index;
}
