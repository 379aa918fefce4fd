package unnamed;

final class CacheCheck {

    // Whether the scene object is cached: [11] boolean[]{matches, cached}.
    static final boolean isCached(Object[] object, byte check) {
        // Reads the second flag; the first is ArrayChecker.matches.
        return ((boolean[]) object[11])[1];
    }
}
