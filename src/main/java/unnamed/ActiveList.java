package unnamed;

/**
 * The heads are indexed by mode, 0 or 1; each starts null.
 */
final class ActiveList {

    // Scene objects that match and are cached, chained through [10], one list for each of the two modes
    // (CacheRegistry.register, ObjectLinkCache.clearCaches).
    static Object[][] heads = new Object[2][];
}
