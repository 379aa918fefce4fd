package unnamed;

final class ArrayChecker {

    // The archive that models are read from (ModelData.load).
    static Object[] modelIndex;

    // Gives the state its short[] at [0].
    static final void check(Object[] state, boolean check) {
        // An existing [0] is kept, so repeat calls never reset it.
        if (state[0] == null) {
            state[0] = new short[1];
        }
    }

    // Whether the scene object matches: [11] boolean[]{matches, cached}.
    static final boolean matches(int check, Object[] object) {
        return ((boolean[]) object[11])[0];
    }
}
