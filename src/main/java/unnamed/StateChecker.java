/*
 * Checks whether the int at index 4 of the array in ByteReader2.state[2] equals 1009, after
 * folding it down once by 2000.
 */
package unnamed;

final class StateChecker {
    static int checkCount;
    static Rasterizer state;

    final static boolean isReady(int marker) {
        try {
            // Any marker other than -1925 returns false without counting the call or touching
            // shared state.
            if (marker != -1925) {
                return false;
            } else {
                ++checkCount;
                if (ByteReader2.state == null) {
                    return false;
                } else {
                    // ~v <= -2001 holds when v is at least 2000, and the subtraction happens once
                    // and is written back; 3009 becomes 1009 and reports true, while 5009 becomes
                    // 3009 and reports false.
                    if (~((int[]) ((int[]) ByteReader2.state[2]))[4] <= -2001) ((int[]) ((int[]) ByteReader2.state[2]))[4] -= 2000;
                    // -1010 == ~v is the same test as v == 1009.
                    return -1010 == ~((int[]) ((int[]) ByteReader2.state[2]))[4];
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings + marker + ')');
        }
    }

    private static String decodeString(char[] encoded) {
        int n = encoded.length;
        char[] data = encoded;

        for (int i = 0; i < (n = n); ++i) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 103;
            }

            data[i] ^= key;
        }

        return new String(data).intern();
    }

    private static char[] decodeChars(String string) {
        char[] out = string.toCharArray();
        if (out.length == 1) out[0] ^= 103;
        return out;
    }

    private static final String encodedStrings = decodeString(decodeChars(""));
}
