package unnamed;

final class RenderPrep {

    // Gives the renderer bag the draw call at [5] (see DrawQueue) and the projection matrix at [72].
    static final void prepare(Object[] renderer, int check) {
        // Each slot is made only once, so repeated calls keep the existing state; the matrix
        // starts as the identity.
        if (renderer[5] == null) {
            renderer[5] = new Object[9];
        }
        if (renderer[72] == null) {
            renderer[72] = PoolOps.create(0, new Object[1]);
        }
    }
}
