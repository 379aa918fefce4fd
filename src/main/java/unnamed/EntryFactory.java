package unnamed;

final class EntryFactory {

    // A table entry: [0] the bytes, [1] the Node that holds the entry as its value.
    static final Object[] create(byte check, Object[] entry, byte[] bytes) {
        // The node and the entry refer to each other, so either one reaches the other.
        Node node = new Node();
        node.value = entry;
        entry[0] = bytes;
        entry[1] = node;
        return entry;
    }
}
