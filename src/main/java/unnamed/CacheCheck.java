package unnamed;

final class CacheCheck {

    // Whether the object is cached (CacheRegistry.register): the caches part's, not known here.
    static final boolean isCached(Object[] object, byte check) {
        throw new UnsupportedOperationException();
    }
}
