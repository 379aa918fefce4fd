/*
 * Fills a column-major 4x4 view matrix from the camera's float array at [1].
 */
package unnamed;

final class MatrixLoader {

    // The camera's view matrix: camera-space p = R (p - position), as MathUtil2.transformPoint computes it.
    static final void load(int check, Object[] camera, Object[] matrix) {
        float[] c = (float[]) camera[1];
        float[] m = (float[]) matrix[0];
        // The rotation R, whose rows are picked from scattered camera entries.
        float[][] rows = {{c[5], c[4], c[3]}, {c[10], c[0], c[9]}, {c[1], c[7], c[6]}};
        for (int row = 0; row < 3; row++) {
            m[row] = rows[row][0];
            m[4 + row] = rows[row][1];
            m[8 + row] = rows[row][2];
            // The translation column is -R times the camera position (c[8], c[11], c[2]).
            m[12 + row] = -(rows[row][0] * c[8] + rows[row][1] * c[11] + rows[row][2] * c[2]);
        }
        m[3] = m[7] = m[11] = 0.0F;
        m[15] = 1.0F;
    }
}
