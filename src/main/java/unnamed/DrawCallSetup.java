package unnamed;

final class DrawCallSetup {

    // Gives a draw call (see DrawQueue) its matrices at [0] and [6], its vector at [2] and its int[] at [3].
    static final void configure(int check, int mode, Object[] drawCall, int count) {
        // Only empty slots are filled: calling again keeps whatever the draw call already holds,
        // values edited since included.
        if (drawCall[0] == null) {
            drawCall[0] = PoolOps.create(0, new Object[1]);
        }
        if (drawCall[6] == null) {
            drawCall[6] = PoolOps.create(0, new Object[1]);
        }
        if (drawCall[2] == null) {
            drawCall[2] = new Object[]{new float[4]};
        }
        if (drawCall[3] == null) {
            drawCall[3] = new int[1];
        }
    }
}
