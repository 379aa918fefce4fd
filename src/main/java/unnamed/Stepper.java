package unnamed;

final class Stepper {

    // The Drawable2 list's node at the cursor, or null at its end; the cursor moves on, so the node may leave the list.
    static final Drawable2 next(Object[] list, int check) {
        Drawable2 node = (Drawable2) list[1];
        // Reaching the sentinel ends the walk and clears the cursor.
        if (node == list[0]) {
            list[1] = null;
            return null;
        }
        list[1] = node.nextDrawable;
        return node;
    }
}
