package unnamed;

// A node of the second kind of list (ZoneListOps), linked apart from the LinkedNode lists.
class Drawable2 {
    Drawable2 nextDrawable;
    Drawable2 prevDrawable;

    final void detach(byte check) {
        // A node with no prev is not linked, so detaching it again does nothing.
        if (prevDrawable == null) {
            return;
        }
        // A linked node needs both neighbours set; a null next here would throw
        // NullPointerException.
        prevDrawable.nextDrawable = nextDrawable;
        nextDrawable.prevDrawable = prevDrawable;
        nextDrawable = null;
        prevDrawable = null;
    }
}
