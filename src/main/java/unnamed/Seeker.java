package unnamed;

final class Seeker {

    // The first node of a Drawable2 list ([0] sentinel, [1] cursor), or null; Stepper.next goes on from it.
    static final Drawable2 first(Object[] list, byte check) {
        // The cursor starts after the sentinel, so calling first again restarts the walk.
        list[1] = ((Drawable2) list[0]).nextDrawable;
        return Stepper.next(list, 0);
    }
}
