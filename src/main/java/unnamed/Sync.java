package unnamed;

final class Sync {

    // Keeps the value in the cache under the key, in place of any value kept there before; [1] counts the
    // sweeps (EventDispatcher.dispatch) since it was last looked up.
    static final void sync(byte check, Object value, Object[] cache, long key) {
        LinkedNode old = EntryLookup.find(-5561, key, cache);
        // Unlinking the old entry first keeps the key from holding two entries.
        if (old != null) {
            old.unlink(0);
        }
        // The int[1] starts the sweep count at 0.
        EntryStore.put(cache, new ValueHolder(new Object[]{value, new int[1]}), key, check);
    }

    // Reached only from Interpreter.dispatch's odd length test, with no bag: what it does cannot be told.
    static final void wake(Object[] target, byte check) {
        throw new UnsupportedOperationException();
    }
}
