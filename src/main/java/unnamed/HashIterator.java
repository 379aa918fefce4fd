package unnamed;

final class HashIterator {

    // The next node under the key of the node HashLookup.get or this last gave ([2]), or null.
    static final LinkedNode next(byte check, Object[] table) {
        LinkedNode last = (LinkedNode) table[2];
        LinkedNode[] buckets = (LinkedNode[]) ((Object[]) table[4])[1];
        // Bucket counts are powers of two, so the mask picks the key's bucket; its sentinel ends
        // the walk.
        LinkedNode sentinel = buckets[(int) (last.key & (buckets.length - 1))];
        LinkedNode node = last.next;
        while (node != sentinel && node.key != last.key) {
            node = node.next;
        }
        table[2] = node == sentinel ? null : node;
        return (LinkedNode) table[2];
    }
}
