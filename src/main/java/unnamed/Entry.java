package unnamed;

final class Entry {

    // Sets an animation-state bag (an entity's [34], and each [15][i][1]), giving it its int[4] at [0] first if it
    // has none: [0] the sequence (-1 none), [1] its frame, [2] the ticks in that frame, [3] the move mode (1: the
    // entity moves while it plays). SceneState.resetEntry stops it (-1, frame 0, mode 1, tick 0) when the entity
    // leaves the map.
    static final void update(boolean flag, int id, int frame, Object[] state, int mode, int ticks) {
        // Made once and then reused, so later calls overwrite it in place and every holder of the
        // array sees the change.
        if (state[0] == null) {
            state[0] = new int[4];
        }
        int[] values = (int[]) state[0];
        values[0] = id;
        values[1] = frame;
        // The argument order differs from the slot order: ticks goes to [2] and mode to [3].
        values[2] = ticks;
        values[3] = mode;
    }
}
