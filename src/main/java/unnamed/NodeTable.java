package unnamed;

final class NodeTable {

    // Adds the node's record to a list of found records. A node of the area table stays in it: the list gets a
    // node of its own over the same record.
    static final void add(SlotHolder node, int check, Object[] list) {
        // The new holder gets node.data itself, so both lists see one record.
        Binder.append((byte) -121, list, new SlotHolder(node.data));
    }
}
