package unnamed;

// A list node that refers back to its record.
class Node extends LinkedNode {
    Object[] value;

    // A definition record (ResourceEntry.fetch, Interpreter.dispatch): [0] int[]{default int, count}, [2] char[2],
    // [6] its node.
    static final Object[] create(byte check, Object[] record) {
        Node node = new Node();
        node.value = record;
        // With this back-reference, code that holds only the record can reach its list node.
        record[6] = node;
        // These slots are overwritten, so a record passed in twice loses its old [0] and [2].
        record[0] = new int[2];
        record[2] = new char[2];
        return record;
    }
}
