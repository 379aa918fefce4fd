package unnamed;

final class LongReader {

    // Field 3 of a light: [0] int[5] (five ints handed to the native renderer), [1] float[]{intensity}.
    static final int read(int check, Object[] light) {
        return ((int[]) light[0])[3];
    }

    // Copies the matrix at [0] of the source into the target.
    static final void read(int check, Object[] source, Object[] target) {
        // A clone, so later changes to the source leave the target unchanged.
        target[0] = ((float[]) source[0]).clone();
    }
}
