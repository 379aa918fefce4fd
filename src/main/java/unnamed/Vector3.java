package unnamed;

final class Vector3 {

    // Sets the three values of a vector bag.
    static final void set(float x, float y, Object[] vector, byte check, float z) {
        // Writes into the existing array, so VectorAlloc.init must already have set [1].
        float[] values = (float[]) vector[1];
        values[0] = x;
        values[1] = y;
        values[2] = z;
    }
}
