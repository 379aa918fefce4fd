/*
 * Multiplies two column-major 4x4 matrices, each kept at [0] of its bag.
 */
package unnamed;

final class MatrixOps {

    // out = a * b, column-major 4x4 matrices at [0].
    static final void multiply(Object[] a, Object[] b, int check, Object[] out) {
        float[] x = (float[]) a[0];
        float[] y = (float[]) b[0];
        // Summing into a fresh array lets out be a or b without corrupting the inputs.
        float[] product = new float[16];
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                for (int k = 0; k < 4; k++) {
                    // Entry (row, column) adds a's row entries times b's column entries.
                    product[column * 4 + row] += x[k * 4 + row] * y[column * 4 + k];
                }
            }
        }
        out[0] = product;
    }
}
