/*
 * Resets a slot array and then writes into the int array in its slot 0; it returns the slot array
 * only for modes of 59 or more. Static tables hold sizes, an empty offset table, and frame and
 * renderer arrays. Failures are rethrown through ErrorWrapper.wrap with the index, whether slots
 * was null, the mode and the value.
 */
package unnamed;

final class SlotFactory {

    private static final String[] strings = new String[]{
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars(""))
    };

    /**
     * 25 entries: twenty-four of 99, then one of 120.
     */
    static int[] sizes = new int[]{
            99, 99, 99,
            99, 99, 99,
            99, 99, 99,
            99, 99, 99,
            99, 99, 99,
            99, 99, 99,
            99, 99, 99,
            99, 99, 99,
            120
    };
    static int[] slotOffsets = new int[]{};
    static int callCount;
    static long[][][] frames;
    static Rasterizer[] renderers;

    static final Object[] fillSlot(int index, Object[] slots, byte mode, int value) {
        try {
            ++SlotFactory.callCount;
            // The reset runs first, so the writes below land on freshly reset state; the value
            // always goes to int index 1.
            SlotInitializer.reset(-64, slots);
            ((int[]) slots[0])[1] = value;
            Object[] result = null;
            // Mode 59 and up also stores index at int index 0 and returns slots; e.g. mode 58
            // writes only the value and returns null.
            if (mode >= 59) {
                ((int[]) slots[0])[0] = index;
                result = slots;
            }
            return result;
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, strings[2] + index + ',' + (
                    slots != null ? strings[1] : strings[0]
            ) + ',' + mode + ',' + value + ')');
        }
    }

    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 37);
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
                    key = 27;
                    break;

                case 1:
                    key = 20;
                    break;

                case 2:
                    key = 100;
                    break;

                case 3:
                    key = 15;
                    break;

                default:
                    key = 37;
            }
            target[position] = (char) (current ^ key);
        }
        return (new String(result)).intern();
    }
}
