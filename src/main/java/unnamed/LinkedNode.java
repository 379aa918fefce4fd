package unnamed;

class LinkedNode {
    LinkedNode next;
    LinkedNode prev;
    long key;

    // Takes the node out of the circular list it is linked into.
    final void unlink(int check) {
        if (prev == null) {
            return;
        }
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
    }
}
