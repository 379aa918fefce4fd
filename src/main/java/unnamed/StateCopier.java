/*
 * copyState has two results. It returns the array held in source slot 0, or, when mode is exactly
 * -73, it copies from source into state through ArrayCopier2 and returns state. Errors are
 * rethrown through ErrorWrapper.wrap with a message noting which arrays were null, the mode and
 * the offset.
 */
package unnamed;

final class StateCopier {

    static int callCount;
    private static final String strings[] = new String[]{
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars(""))
    };

    static final Object[] copyState(Object[] state, Object[] source, byte mode, int offset) {
        try {
            ++callCount;
            // Any mode but -73 skips the copy; e.g. mode 0 returns source[0] cast to Object[] and
            // leaves state untouched, and the cast throws if that slot holds something else.
            if (mode != -73) {
                return (Object[]) source[0];
            }
            // Arguments go as source, then state, then the offset and a fixed int; state is then
            // returned, so the caller gets the array just written.
            ArrayCopier2.copy(source, state, offset, 13658);
            return state;
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, strings[1] + (
                    null != state ? strings[2] : strings[0]
            ) + ',' + (
                    null != source ? strings[2] : strings[0]
            ) + ',' + mode + ',' + offset + ')');
        }
    }

    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 118);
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

            // Each character is XORed in place with one of five keys, chosen by its position mod
            // 5.
            switch (index % 5) {
                case 0:
                    key = 82;
                    break;

                case 1:
                    key = 90;
                    break;

                case 2:
                    key = 122;
                    break;

                case 3:
                    key = 72;
                    break;

                default:
                    key = 118;
            }
            target[position] = (char) (current ^ key);
        }
        return (new String(result)).intern();
    }
}
