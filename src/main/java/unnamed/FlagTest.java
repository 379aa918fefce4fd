package unnamed;

final class FlagTest {

    // Whether the animation-state bag has the move mode (see Entry.update).
    static final boolean check(Object[] state, byte check, int mode) {
        // The bag must already hold its int[4], as Entry.update makes it.
        return ((int[]) state[0])[3] == mode;
    }
}
