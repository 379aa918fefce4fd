/*
 * Fills the int array in dst[0] with values read in sequence from src through BitReader, after
 * preparing dst with SoundHandle and writing index 0 through SampleOps.packInts. The read order
 * fixes which stream value lands in which index, so reordering the statements changes the layout.
 * Errors are rethrown through ErrorWrapper with the marker and whether each array was null.
 */
package unnamed;

final class SlotLoader {

    static int loadCount;
    static Object[] defaults;
    static Object[] slots;

    final static Object[] loadSlots(int marker, Object[] dst, Object[] src) {
        try {
            SoundHandle.prepare((byte) -7, dst);
            ++loadCount;
            SampleOps.packInts((byte) -125, src, dst);
            ((int[]) dst[0])[2] = BitReader.readInt(src, false);
            int tweak = 124 % ((-18 + marker) / 48);
            ((int[]) dst[0])[5] = BitReader.readInt(src, false);
            ((int[]) dst[0])[4] = BitReader.readInt(src, false);
            ((int[]) dst[0])[6] = BitReader.readInt(src, false);
            ((int[]) dst[0])[3] = BitReader.readInt(src, false);
            ((int[]) dst[0])[1] = BitReader.readInt(src, false);
            return dst;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[2] + marker + ',' + (null != dst ? encodedStrings[0] : encodedStrings[1]) + ',' + (null != src ? encodedStrings[0] : encodedStrings[1]) + ')');
        }
    }

    private static String decodeString(char[] encoded) {
        int n = encoded.length;
        char[] data = encoded;

        for (int i = 0; i < (n = n); ++i) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 87;
            }

            data[i] ^= key;
        }

        return new String(data).intern();
    }

    private static char[] decodeChars(String string) {
        char[] out = string.toCharArray();
        if (out.length == 1) out[0] ^= 87;
        return out;
    }

    private static final String[] encodedStrings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        // Runs at class load, after encodedStrings is set because that field appears earlier in
        // the source.
        defaults = SlotArrays.build(false, new Object[1], 1);
    }
}
