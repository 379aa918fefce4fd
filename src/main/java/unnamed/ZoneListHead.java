package unnamed;

final class ZoneListHead {

    // The first node of a list made by ZoneListFactory, or null; ZoneListCursor.next goes on from it.
    static final Drawable2 first(Object[] list, byte check) {
        list[1] = ((Drawable2) list[0]).nextDrawable;
        return ZoneListCursor.next(list, 0);
    }
}
