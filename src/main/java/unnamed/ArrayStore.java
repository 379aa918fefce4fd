/*
 * Static helpers that pick a table out of a slot array or build a one-slot array from a read int,
 * counting each call in a static field. Each wraps any RuntimeException through ErrorWrapper with
 * a message built from a prefix, the numeric argument and whether the array argument was null.
 */
package unnamed;

abstract class ArrayStore extends LinkedNode {

    private static final String[] strings = new String[]{
        decodeString(toDecodedChars("")),
        decodeString(toDecodedChars("")),
        decodeString(toDecodedChars("")),
        decodeString(toDecodedChars(""))
    };
    static int initFlag = 0;
    static int buildCount = 0;
    static int copyCount = 0;
    /**
     * Filled once at class load; getTable returns its element 7 for any mode above -31.
     */
    static Object[] sharedSlots = SlotFactory.fillSlot(48, new Object[1], (byte) 109, 12);

    /**
     * Only a one-character string is altered, by XOR with 3; longer or empty strings pass through
     * unchanged.
     */
    private static char[] toDecodedChars(String str) {
        char[] arr = str.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 3);
        }
        return arr;
    }

    static final Object[][] getTable(int mode, Object[] slots) {
        try {
            buildCount++;
            // Modes of -31 or lower read the caller's array, preferring slots[2] and falling back
            // to slots[0] when it is null; e.g. mode -78 takes this branch, while mode 0 returns
            // sharedSlots[7] and ignores slots.
            return mode <= -31 ? (Object[][]) (null == (slots[2]) ? slots[0] : slots[2]) : (Object[][]) (sharedSlots[7]);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(strings[3]).append(mode).append(',').append(slots == null ? strings[1] : strings[2]).append(')').toString());
        }
    }

    static final Object[] createSlots(Object[] source, boolean skipTable) {
        try {
            copyCount++;
            int value = BitReader.readInt(source, false);

            if (!skipTable) {
                getTable(-78, null);
            }

            return SoundChannel.setSlot(value, new Object[1], 21);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(strings[0]).append(source == null ? strings[1] : strings[2]).append(',').append(skipTable).append(')').toString());
        }
    }

    // XORs each char with a repeating five-value key.
    private static String decodeString(char[] input) {
        int length = input.length;
        // chars aliases input, so the caller's array is overwritten in place.
        char[] chars = input;
        for (int i = 0; length > i; ++i) {
            chars[i] = ((char) ((int) chars[i] ^ switch (i % 5) {
                case 0 ->
                    38;
                case 1 ->
                    109;
                case 2 ->
                    27;
                case 3 ->
                    120;
                default ->
                    3;
            }));
        }
        return new String(chars).intern();
    }

    protected ArrayStore() {
    }

}
