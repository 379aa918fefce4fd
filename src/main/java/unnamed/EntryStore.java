package unnamed;

final class EntryStore {

    // Stores the node under the key, taking it out of any list it was in.
    static final void put(Object[] table, LinkedNode node, long key, byte check) {
        node.unlink(118);
        LinkedNode[] buckets = (LinkedNode[]) ((Object[]) table[4])[1];
        LinkedNode sentinel = buckets[(int) (key & (buckets.length - 1))];
        node.prev = sentinel.prev;
        node.next = sentinel;
        node.prev.next = node;
        sentinel.prev = node;
        node.key = key;
    }
}
