package unnamed;

final class ZoneListFactory {

    // A list of Drawable2: [0] its sentinel, [1] the iteration cursor.
    static final Object[] create(byte check, Object[] list) {
        Drawable2 sentinel = new Drawable2();
        // A self-linked sentinel is an empty list, so add needs no null checks.
        sentinel.nextDrawable = sentinel;
        sentinel.prevDrawable = sentinel;
        list[0] = sentinel;
        return list;
    }
}
