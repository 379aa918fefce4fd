package unnamed;

final class Counter {

    // The width of a SoundChannel's attachment. Where its bag keeps the width cannot be told: only its
    // height ([1][0]) is read anywhere.
    static final int count(byte check, Object[] slots) {
        throw new UnsupportedOperationException();
    }

    // Moves the transform (ArrayUtil2's field order) by x, y and z.
    static final void translate(Object[] transform, float x, int check, float y, float z) {
        // Only slots 8, 11 and 2 change, and each adds to what is there: field 8 at 1.5 moved by x
        // 3 becomes 4.5.
        float[] fields = (float[]) transform[1];
        fields[8] += x;
        fields[11] += y;
        fields[2] += z;
    }
}
