/*
 * Hands out pooled object arrays one at a time from ArrayPool.arrays and moves the shared cursor
 * PoolCursor.index forward after each one. It returns null when the marker is below 5 or the pool
 * is used up. Any runtime failure is rethrown through ErrorWrapper.wrap with a message built from
 * a static prefix and the marker; the two private char helpers build that prefix once, at class
 * load.
 */
package unnamed;

final class ArrayPoolException extends RuntimeException {

    private static final String strings = xorToString(xorChars(""));
    /**
     * Incremented on every nextPooled call, including calls that return null.
     */
    static int callCount;
    static long nextIndex = 1L;

    static final Object[] nextPooled(byte marker) {
        try {
            ++ArrayPoolException.callCount;
            if (marker < 5) {
                return null;
            }
            // ~a >= ~b holds exactly when a <= b, so this returns null once the cursor reaches the
            // length; e.g. length 4 and index 4 give -5 >= -5, so null.
            if (~ArrayPool.arrays.length >= ~PoolCursor.index) {
                return null;
            }
            // Post-increment returns the slot at the current cursor, then advances it so the next
            // call takes the following slot.
            return ArrayPool.arrays[PoolCursor.index++];
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, ArrayPoolException.strings + marker + ')');
        }
    }

    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();

        // Only a one-character input has its char XORed here; longer input passes unchanged to
        // xorToString.
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 65);
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
        int length = chars.length;
        char[] result = chars;
        for (int index = 0; length > index; ++index) {
            char[] target = result;
            int position = index;
            char current = result[index];
            int key;

            // The key cycles through five values, so character i is XORed with the key for i % 5;
            // the array is changed in place and the result is interned.
            switch (index % 5) {
                case 0:
                    key = 53;
                    break;

                case 1:
                    key = 77;
                    break;

                case 2:
                    key = 67;
                    break;

                case 3:
                    key = 116;
                    break;

                default:
                    key = 65;
            }
            target[position] = (char) (current ^ key);
        }
        return (new String(result)).intern();
    }
}
