package unnamed;

final class ScaleVector {

    // Sets the vector bag's [0] float[4] to (x, y, z, w).
    static final void set(float x, float z, float w, byte check, float y, Object[] vector) {
        // The parameter order is x, z, w, y, but the values are stored as x, y, z, w.
        vector[0] = new float[]{x, y, z, w};
    }
}
