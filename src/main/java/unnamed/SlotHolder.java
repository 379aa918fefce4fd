package unnamed;

/**
 * Linked list node that holds a slot data array.
 */
final class SlotHolder extends LinkedNode {

    /**
     * Reference to the slot data.
     */
    Object[] data;

    /**
     * Reset a slot array and attach a new SlotHandle to it.
     * 
     * @param lane       Check value; values from 2 to 74 make the call fail
     * @param slot       Slot data array
     * @param slotIndex  Value stored at index 0 of slot[1]
     * 
     * @return The given slot array
     */
    static final Object[] prepareSlot(int lane, Object[] slot, int slotIndex) {
        try {
            SlotReset.clear(slot, (byte) -102);
            // Throws ArithmeticException when lane is between 2 and 74
            int check = -74 / ((38 - lane) / 37);
            counter++;
            slot[0] = new SlotHolder(slot);
            ((int[]) slot[1])[0] = slotIndex;
            return slot;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(encodedStrings[3]).append(lane).append(',')
                    .append(slot != null ? encodedStrings[2] : encodedStrings[0]).append(',').append(slotIndex)
                    .append(')').toString());
        }
    }

    SlotHolder(Object[] slot) {
        try {
            this.data = slot;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(encodedStrings[1])
                    .append(slot != null ? encodedStrings[2] : encodedStrings[0]).append(')').toString());
        }
    }

    /**
     * Lookup table from index (0-22) to tier (0-3).
     */
    static int[] tierTable = new int[] { 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3 };

    private static final String[] encodedStrings = new String[] {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")) };

    /**
     * Convert a string constant to a character array, applying the
     * single-character key to one-character strings.
     * 
     * @param input  Encoded string
     * @return Character array to decode
     */
    private static char[] decodeChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 45;
        return chars;
    }

    /**
     * Apply character transformations to decode the string.
     * 
     * For each character at position i:
     * - decoded[i] = original[i] ^ keyTable[i % 5]
     * 
     * @param chars  Character array to decode in-place
     * @return Decoded string with interning
     */
    private static String decodeString(char[] chars) {
        char[] data = chars;
        int len = data.length;
        for (int i = 0; len > i; i++) {
            char[] temp = data;
            int tempIdx = i;
            char c = temp[tempIdx];
            switch (i % 5) {
                case 0:
                    data[i] = (char) (c ^ 75);
                    break;
                case 1:
                    data[i] = (char) (c ^ 14);
                    break;
                case 2:
                    data[i] = (char) (c ^ 127);
                    break;
                case 3:
                    data[i] = (char) (c ^ 124);
                    break;
                default:
                    data[i] = (char) (c ^ 45);
                    break;
            }
        }
        return new String(data).intern();
    }

    /**
     * Counts calls to prepareSlot.
     */
    static int counter = 0;

    static boolean[][] flags;
}
