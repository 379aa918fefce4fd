package unnamed;

final class HashLookup {

    // The first node stored under the key in a table made by TableFactory, or null; HashIterator.next gives the
    // others under that key.
    static final LinkedNode get(byte check, Object[] table, long key) {
        LinkedNode node = EntryLookup.find(-5561, key, table);
        // Kept in [2] so HashIterator.next can go on from this node.
        table[2] = node;
        return node;
    }
}
