package unnamed;

class LinkedNode {
    LinkedNode next;
    LinkedNode prev;
    long key;

    // Called by ObjectBuilder.refreshCounter, which nothing calls; what value it gives is not known there.
    static final int nextValue(int check, Object[] slots) {
        throw new UnsupportedOperationException();
    }

    // Takes the node out of the circular list it is linked into.
    final void unlink(int check) {
        // A node in no list has prev null, so unlinking it again does nothing.
        if (prev == null) {
            return;
        }
        prev.next = next;
        next.prev = prev;
        // Clearing both links marks the node as in no list for the next unlink.
        next = null;
        prev = null;
    }

    // Links the node in just before the given one, out of any list it was in.
    final void insertBefore(LinkedNode node) {
        // Unlinking first keeps the old neighbours from pointing at a moved node.
        unlink(0);
        prev = node.prev;
        next = node;
        prev.next = this;
        node.prev = this;
    }
}
