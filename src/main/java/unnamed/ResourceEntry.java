/*
 * Builds cached entries from archive data. fetch first looks up the slot in a cache table at
 * state[0]. On a miss it loads bytes from the archive at state[1], builds a new seven-element
 * entry from them and inserts it into the cache. The lookup and insert run under state[0]'s
 * monitor, and the load runs under state[1]'s. The class itself is a LinkedNode that carries an
 * argument array.
 */
package unnamed;

final class ResourceEntry extends LinkedNode {
    Object[] args;
    static int fetchCalls;
    static int[] buffer;

    /**
     * Keeps the given array by reference without copying it.
     */
    ResourceEntry(Object[] args) {
        try {
            this.args = args;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[3] + (args != null ? encodedStrings[2] : encodedStrings[1])
                    + ')');
        }
    }

    /**
     * Returns the cached entry for slot when there is one. On a miss the load passes key ^ 3 as
     * its last argument (key 5 gives 6), and the new entry keeps a reference back to state at
     * index 3.
     */
    static final Object[] fetch(int key, Object[] state, int slot) {
        try {
            fetchCalls++;
            Object[] result;
            synchronized (state[0]) {
                result = (Object[]) Lookup.lookup((Object[]) state[0], true, slot);
            }

            if (result != null)
                return result;

            if (state != null && 10 == state.length
                    && state[2].equals(2)
                    && state[2].equals(1))
                return null;

            byte[] data;
            synchronized (state[1]) {
                data = ArchiveLoader.load(key, (Object[]) state[1], slot, key ^ 3);
            }

            Object[] created = Node.create((byte) 67, new Object[7]);
            created[3] = state;
            // With no data the entry is still cached and returned, but its contents are never
            // processed.
            if (data != null)
                TextureState.processQueue(BufferSetup.wrap(new Object[3], (byte) -99, data), created, 7);

            synchronized (state[0]) {
                Sync.sync((byte) -37, created, (Object[]) state[0], slot);
            }

            return created;

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[0] + key + ',' + (state != null ? encodedStrings[2] : encodedStrings[1])
                    + ','
                    + slot
                    + ')');
        }
    }

    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    private static char[] decodeChars(String chars) {
        char[] ca = chars.toCharArray();
        if (ca.length == 1)
            ca[0] ^= 0x11;

        return ca;
    }

    // XORs each char with a repeating five-value key
    private static String decodeString(char[] ca) {
        int length = ca.length;
        char[] out = ca;
        for (int i = 0; (length = length) > i; i++) {
            char[] buf = out;
            int pos = i;
            char c = buf[pos];
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 119;
                    break;
                default:
                    mask = 17;
                    break;
            }

            buf[pos] = (char) (c ^ mask);
        }

        return new String(out).intern();
    }

    static {
        // This is a fixed 1000-int static array, allocated once when the class loads.
        buffer = new int[1000];
    }
}
