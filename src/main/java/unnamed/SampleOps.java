/*
 * Reads stream values into slot arrays and compares the byte profiles of two ranged entries.
 * packInts stores one value from BitReader in the first int of dst[0], and minOverlap intersects
 * two ranges and scans their profiles. packInts and minOverlap each count their calls in a static
 * field and rethrow runtime errors through ErrorWrapper. The rethrown message is built from
 * encodedStrings, the scalar arguments and a null or non-null marker for each array argument.
 */
package unnamed;

final class SampleOps {
    static int copyCount;
    static Object[] buffer;
    static int overlapCount;

    final static Object[] packInts(byte marker, Object[] src, Object[] dst) {
        try {
            int tweak = 26 % ((-79 - marker) / 40);
            ++copyCount;
            // Creates a one-element int array only when the slot is empty; an existing array of
            // any length is reused, and only index 0 is written.
            if (null == dst[0]) {
                dst[0] = new int[1];
            }

            ((int[]) dst[0])[0] = BitReader.readInt(src, false);
            return dst;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[2] + marker + ',' + (null != src ? encodedStrings[0] : encodedStrings[1]) + ',' + (null != dst ? encodedStrings[0] : encodedStrings[1]) + ')');
        }
    }

    // Smallest combined profile value over the overlapping span of two entries, negated.
    final static int minOverlap(int first, int marker, byte[] caps, int[] starts, int[] lengths, int second, byte[][] firstProfiles, byte[][] secondProfiles) {
        int result = 0;

        try {
            ++overlapCount;
            int startA = starts[first];
            int endA = lengths[first] + startA;
            int startB = starts[second];
            int endB = startB + lengths[second];
            int from = startA;
            // from and to bound the intersection of [start, start + length) of both entries;
            // starts 2 and 5 with lengths 6 and 4 give 5 to 8, and with no overlap the loop below
            // never runs.
            if (startB > startA) from = startB;

            int to = endA;
            if (endA > endB) to = endB;

            result = 255 & caps[first];
            if (marker >= -96) packInts((byte) 71, (Object[]) null, (Object[]) null);
            // The complement comparison is true when result exceeds the second cap, so result
            // becomes the smaller of the two caps, each read as 0..255.
            if (~result < ~(255 & caps[second])) result = caps[second] & 255;
            byte[] rowA = firstProfiles[first];
            byte[] rowB = secondProfiles[second];
            int indexA = from - startA;
            int indexB = -startB + from;

            for (int pos = from; to > pos; ++pos) {
                // Profile bytes are signed, so each sum lies in -256..254 and can fall below both
                // caps.
                int sum = rowB[indexB++] + rowA[indexA++];
                if (result > sum) {
                    result = sum;
                }
            }

            return -result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[3] + first + ',' + marker + ',' + (null != caps ? encodedStrings[0] : encodedStrings[1]) + ',' + (null != starts ? encodedStrings[0] : encodedStrings[1]) + ',' + (null != lengths ? encodedStrings[0] : encodedStrings[1]) + ',' + second + ',' + (null != firstProfiles ? encodedStrings[0] : encodedStrings[1]) + ',' + (null != secondProfiles ? encodedStrings[0] : encodedStrings[1]) + ')');
        }
    }

    /**
     * XORs each char in place with one of five keys chosen by its index mod 5 and interns the
     * result; decodeChars first XORs a lone char with the last key.
     */
    private static String decodeString(char[] encoded) {
        int n = encoded.length;
        char[] data = encoded;

        for (int i = 0; i < (n = n); ++i) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 42;
            }

            data[i] ^= key;
        }

        return new String(data).intern();
    }

    private static char[] decodeChars(String string) {
        char[] out = string.toCharArray();
        if (out.length == 1) out[0] ^= 42;
        return out;
    }

    private static final String[] encodedStrings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
}
