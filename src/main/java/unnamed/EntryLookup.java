package unnamed;

final class EntryLookup {

    // The node stored under the key in a table made by TableFactory, or null.
    static final LinkedNode find(int check, long key, Object[] table) {
        LinkedNode[] buckets = (LinkedNode[]) ((Object[]) table[4])[1];
        // The bucket count must be a power of two for this mask: with 64 buckets, key & 63 picks
        // the bucket.
        LinkedNode sentinel = buckets[(int) (key & (buckets.length - 1))];
        // Each bucket is a ring around its sentinel, so an empty bucket returns null at once.
        for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            if (node.key == key) {
                return node;
            }
        }
        return null;
    }
}
