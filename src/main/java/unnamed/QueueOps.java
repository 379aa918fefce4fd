package unnamed;

final class QueueOps {

    // Unlinks every node of a list {[0] cursor, [1] sentinel}.
    static final void flush(int check, Object[] list) {
        LinkedNode sentinel = (LinkedNode) list[1];
        // Loops until the sentinel points to itself, which is the empty state.
        while (sentinel.next != sentinel) {
            sentinel.next.unlink(0);
        }
    }
}
