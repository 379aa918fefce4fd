package unnamed;

final class ResourceTable2 {

    // The settings records; [21] is the stereo setting ([1] int[]{1 for stereo}), which client.start fills.
    static Object[] entries;

    // Read by CacheLoader ([8] its configuration).
    static Object[] slots;
}
