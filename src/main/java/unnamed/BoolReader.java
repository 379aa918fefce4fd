package unnamed;

final class BoolReader {

    // Field 2 of a light: [0] int[5] (five ints handed to the native renderer), [1] float[]{intensity}.
    static final int read(byte check, Object[] light) {
        // Returns the int as it is, not a boolean.
        return ((int[]) light[0])[2];
    }

    static int[] regionIds;
}
