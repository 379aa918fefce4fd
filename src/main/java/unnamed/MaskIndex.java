package unnamed;

final class MaskIndex {
    // The bits of PoolTable.pools' size.
    static int current = 5;
}
