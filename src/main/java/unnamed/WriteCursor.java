package unnamed;

final class WriteCursor {
    // Where the next particle system given back goes in PoolTable.pools.
    static int index;
}
