package unnamed;

final class Layout {

    // Makes the matrix at [0] an orthographic projection of the box (left..right, bottom..top, near..far).
    static final void apply(Object[] matrix, float left, float bottom, float top, float far, int check, float near, float right) {
        float[] m = (float[]) matrix[0];
        java.util.Arrays.fill(m, 0.0F);
        // Equal left and right (or top and bottom, near and far) divide by zero, giving infinity
        // or NaN.
        m[0] = 2.0F / (right - left);
        m[5] = 2.0F / (top - bottom);
        // Negative, as in glOrtho, so greater distances lie further along -z.
        m[10] = -2.0F / (far - near);
        m[12] = -(right + left) / (right - left);
        m[13] = -(top + bottom) / (top - bottom);
        m[14] = -(far + near) / (far - near);
        m[15] = 1.0F;
    }
}
