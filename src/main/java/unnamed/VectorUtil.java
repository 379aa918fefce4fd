package unnamed;

final class VectorUtil {

    // The camera's position (ArrayUtil2's field order: x [8], y [11], z [2]) into out.
    static final void copyOrigin(byte check, Object[] camera, float[] out) {
        // Copies the values, so later changes to the camera do not reach out.
        float[] fields = (float[]) camera[1];
        out[0] = fields[8];
        out[1] = fields[11];
        out[2] = fields[2];
    }
}
