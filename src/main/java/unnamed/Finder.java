package unnamed;

final class Finder {

    // The list's node at the cursor, or null at its end; the cursor moves on.
    static final LinkedNode next(byte check, Object[] list) {
        LinkedNode node = (LinkedNode) list[1];
        // At the sentinel [0] the cursor is cleared, and it must be set again before another walk.
        if (node == list[0]) {
            list[1] = null;
            return null;
        }
        list[1] = node.next;
        return node;
    }
}
