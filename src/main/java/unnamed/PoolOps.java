package unnamed;

final class PoolOps {

    // An identity matrix: [0] float[16], column-major.
    static final Object[] create(int check, Object[] matrix) {
        matrix[0] = new float[16];
        // Needed because a new float[16] is all zeros, not the identity.
        Reset.loadIdentity((byte) 0, matrix);
        return matrix;
    }
}
