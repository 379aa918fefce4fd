/*
 * Reads a value from entry 21 of an entries array and builds the class's shared tables at class
 * load.
 */
package unnamed;

final class SlotTable {
    static boolean initialized;
    static Object[] slots;
    static int readCount;
    static float[] weights;

    final static int getStateValue(Object[] entries, boolean active) {
        try {
            ++readCount;
            // The inactive case returns 13 before touching entries, so entries may then be null;
            // when active it needs at least 22 entries, and an empty slot 21 yields 0.
            if (!active) return 13;
            // An object of another type in slot 21 fails the cast and is wrapped like any other
            // runtime error.
            return null != entries[21] ? ((AsyncDraw) entries[21]).getValue() : 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[1] + (null != entries ? encodedStrings[0] : encodedStrings[2]) + ',' + active + ')');
        }
    }

    private static String decodeString(char[] encoded) {
        int n = encoded.length;
        char[] data = encoded;

        for (int i = 0; i < (n = n); ++i) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 84;
            }

            data[i] ^= key;
        }

        return new String(data).intern();
    }

    private static char[] decodeChars(String string) {
        char[] out = string.toCharArray();
        if (out.length == 1) out[0] ^= 84;
        return out;
    }

    private static final String[] encodedStrings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        initialized = false;
        // Class initialisation leaves initialized false, builds slots through TableFactory and
        // allocates three zeroed weights.
        slots = TableFactory.create(32, new Object[5], 23338);
        weights = new float[3];
    }
}
