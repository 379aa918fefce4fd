package unnamed;

final class EntryStore {

    // Stores the node under the key in a table made by TableFactory.
    static final void put(Object[] table, LinkedNode node, long key, byte check) {
        LinkedNode[] buckets = (LinkedNode[]) ((Object[]) table[4])[1];
        // Nothing checks for an existing key: a duplicate key gets a second node rather than
        // replacing the first.
        node.insertBefore(buckets[(int) (key & (buckets.length - 1))]);
        node.key = key;
    }
}
