package unnamed;

final class ZoneListOps {

    // Appends the node at the tail of the list, taking it out of any list it was in.
    static final void add(Drawable2 node, int check, Object[] list) {
        // Detaching first means a node is never in two lists at once.
        node.detach((byte) 0);
        Drawable2 sentinel = (Drawable2) list[0];
        node.prevDrawable = sentinel.prevDrawable;
        node.nextDrawable = sentinel;
        node.prevDrawable.nextDrawable = node;
        sentinel.prevDrawable = node;
    }
}
