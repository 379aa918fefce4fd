package unnamed;

final class Binder {

    // Appends the node at the tail of the list.
    static final void append(byte check, Object[] list, LinkedNode node) {
        // The list is circular, so inserting before the sentinel places the node last.
        node.insertBefore((LinkedNode) list[0]);
    }
}
