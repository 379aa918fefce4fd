package unnamed;

/**
 * Needs at least 22 records before [21] can be read.
 */
final class ResourceTable2 {
    // The settings records, each [1] int[]{value}: [8] the map-region setting (CacheLoader.resetState), [21] the
    // stereo setting, which client.start fills.
    static Object[] entries;
}
