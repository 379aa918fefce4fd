package unnamed;

final class Lookup {

    // The intensity of a light ([1] float[]).
    static final float read(Object[] light, int check) {
        return ((float[]) light[1])[0];
    }

    // The value kept in the cache (a table made by TableFactory) under the key by Sync.sync, or null.
    static final Object lookup(Object[] cache, boolean check, long key) {
        LinkedNode node = EntryLookup.find(-5561, key, cache);
        if (node == null) {
            return null;
        }
        // A hit zeroes the entry's int at values[1]; a miss leaves the cache untouched.
        Object[] values = ((ValueHolder) node).values;
        ((int[]) values[1])[0] = 0;
        return values[0];
    }

    // A string node: [0] a ShaderState over the bag, [1] the string.
    static final Object[] lookup(byte check, Object[] bag, String value) {
        // The ShaderState refers back to this same bag, not a copy.
        bag[0] = new ShaderState(bag);
        bag[1] = value;
        return bag;
    }

    static int[] hashes;
}
