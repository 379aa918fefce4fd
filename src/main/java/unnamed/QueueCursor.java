package unnamed;

final class QueueCursor {

    // The next node of a list {[0] cursor, [1] sentinel} that LinkedQueue.firstEntry started, or null at its end.
    static final LinkedNode nextEntry(Object[] list, int check) {
        LinkedNode node = (LinkedNode) list[0];
        if (node == list[1]) {
            list[0] = null;
            return null;
        }
        // The cursor moves on before returning, so unlinking the returned node does not break the
        // walk.
        list[0] = node.next;
        return node;
    }
}
