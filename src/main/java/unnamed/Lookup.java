package unnamed;

final class Lookup {

    // The intensity of a light ([1] float[]).
    static final float read(Object[] light, int check) {
        return ((float[]) light[1])[0];
    }

    // The value kept in the cache (a table made by TableFactory) under the key by Sync.sync, or null.
    static final Object lookup(Object[] cache, boolean check, long key) {
        LinkedNode node = EntryLookup.find(-5561, key, cache);
        return node == null ? null : ((ValueHolder) node).values[0];
    }
}
