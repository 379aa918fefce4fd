package unnamed;

final class StateTest {

    // Whether the animation-state bag plays a sequence (see Entry.update).
    static final boolean check(Object[] state, byte check) {
        // -1 in [0] means no sequence; any other id counts as playing.
        return ((int[]) state[0])[0] != -1;
    }
}
