package unnamed;

final class Preparer {

    // Gives the slot map its int[] at [2].
    static final void prepare(Object[] map, byte check) {
        // Only an empty slot is filled, so an existing int[] keeps its value.
        if (map[2] == null) {
            map[2] = new int[1];
        }
    }
}
