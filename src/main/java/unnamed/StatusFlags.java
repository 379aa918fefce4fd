package unnamed;

final class StatusFlags {

    // Set when CacheRegistry.register links an object that is not cached.
    static boolean dirty;
}
