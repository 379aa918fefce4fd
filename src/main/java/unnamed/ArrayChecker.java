package unnamed;

final class ArrayChecker {

    // Whether the object goes on the cached lists (CacheRegistry.register): the caches part's, not known here.
    static final boolean matches(int check, Object[] object) {
        throw new UnsupportedOperationException();
    }

    // Gives the state its short[] at [0].
    static final void check(Object[] state, boolean check) {
        if (state[0] == null) {
            state[0] = new short[1];
        }
    }
}
