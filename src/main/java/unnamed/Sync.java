package unnamed;

final class Sync {

    // Keeps the value in the cache under the key, in place of any value kept there before.
    static final void sync(byte check, Object value, Object[] cache, long key) {
        LinkedNode old = EntryLookup.find(-5561, key, cache);
        if (old != null) {
            old.unlink(0);
        }
        EntryStore.put(cache, new ValueHolder(new Object[]{value}), key, check);
    }
}
