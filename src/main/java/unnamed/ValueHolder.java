/*
 * Wraps an Object array passed to its constructor and resets the static nextIndex when the class
 * loads.
 */
package unnamed;

final class ValueHolder extends ArrayStore {

    Object[] values;
    static int createCount;
    static int nextIndex;

    ValueHolder(Object[] values) {
        try {
            // Stores the caller's array reference itself, so later changes made through either
            // reference are seen by both.
            this.values = values;
        } catch (RuntimeException e) {
            // The message reports only whether values was null, alongside strings from
            // encodedStrings.
            throw ErrorWrapper.wrap(e, encodedStrings[2] + (null != values ? encodedStrings[1] : encodedStrings[0]) + ')');
        }
    }

    private static String decodeString(char[] encoded) {
        int n = encoded.length;
        char[] data = encoded;

        for (int i = 0; i < (n = n); ++i) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 67;
            }

            data[i] ^= key;
        }

        return new String(data).intern();
    }

    private static char[] decodeChars(String string) {
        char[] out = string.toCharArray();
        if (out.length == 1) out[0] ^= 67;
        return out;
    }

    private static final String[] encodedStrings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};


    static {
        // Runs once at class initialisation; createCount keeps its default of zero.
        nextIndex = 0;
    }
}
