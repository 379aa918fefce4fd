package unnamed;

final class Masks {
    // values[n]: the mask of the n low bits.
    static int[] values = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            // values[0] is 0 and values[31] is 0x7fffffff; no entry covers all 32 bits.
            values[i] = (1 << i) - 1;
        }
    }
}
