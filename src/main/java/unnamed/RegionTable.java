package unnamed;

/**
 * For example, region x 50, y 50 is stored as 12850.
 */
final class RegionTable {
    // The planned map regions, (x << 8) + y.
    static int[] regions;
}
