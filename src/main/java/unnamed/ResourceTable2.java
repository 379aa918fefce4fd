package unnamed;

final class ResourceTable2 {
    // Settings: each [1] int[]{value} ([8] the map-region setting of CacheLoader.resetState).
    static Object[] entries;
}
