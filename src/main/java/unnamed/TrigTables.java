package unnamed;

final class TrigTables {
    // Sine and cosine of i/16384 of a turn, times 16384.
    static int[] sine = new int[16384];
    static int[] cosine = new int[16384];

    static {
        for (int i = 0; i < 16384; i++) {
            // i·π/8192 radians; for example, i = 4096 gives a sine of 16384. Values are truncated
            // toward zero.
            sine[i] = (int) (16384.0 * Math.sin(i * Math.PI / 8192.0));
            cosine[i] = (int) (16384.0 * Math.cos(i * Math.PI / 8192.0));
        }
    }
}
