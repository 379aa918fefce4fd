package unnamed;

final class Reset {

    // Makes the matrix at [0] the identity.
    static final void loadIdentity(byte check, Object[] matrix) {
        float[] m = (float[]) matrix[0];
        // Clearing first wipes any earlier transform, not only the diagonal.
        java.util.Arrays.fill(m, 0.0F);
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }
}
