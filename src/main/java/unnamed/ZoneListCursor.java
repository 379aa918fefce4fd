package unnamed;

final class ZoneListCursor {

    // The node at the cursor of a list made by ZoneListFactory, or null at its end; the cursor moves on.
    static final Drawable2 next(Object[] list, int check) {
        Drawable2 node = (Drawable2) list[1];
        if (node == list[0]) {
            list[1] = null;
            return null;
        }
        list[1] = node.nextDrawable;
        return node;
    }
}
