package unnamed;

final class SlotSorter {
    /**
     * Counts calls to adjustEnergy.
     */
    static int sortCount = 0;

    private static final String[] encodedStrings = new String[] {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /**
     * Sorts a list of slots by the value at index 2 of each slot's [9] array.
     */
    static final void quickSort(Object[][] slots, int left, int right) {
        if (left < right) {
            int pivotIndex = (left + right) / 2;
            int partitionIndex = left;

            // Move pivot to end
            Object[] pivotValue = slots[pivotIndex];
            slots[pivotIndex] = slots[right];
            slots[right] = pivotValue;

            int pivotImportance = ((int[]) pivotValue[9])[2];

            for (int i = left; i < right; i++) {
                int currentImportance = ((int[]) slots[i][9])[2];

                /**
                 * Entries below the pivot move to the front.
                 * On even indices the value is compared with the pivot itself,
                 * on odd indices with the pivot plus one, so ties at odd
                 * indices also count as below.
                 */
                boolean isBelowPivot = currentImportance < pivotImportance + (i & 1);

                if (isBelowPivot) {
                    Object[] temp = slots[i];
                    slots[i] = slots[partitionIndex];
                    slots[partitionIndex] = temp;
                    partitionIndex++;
                }
            }

            // Move pivot to final position
            slots[right] = slots[partitionIndex];
            slots[partitionIndex] = pivotValue;

            quickSort(slots, left, partitionIndex - 1);
            quickSort(slots, partitionIndex + 1, right);
        }
    }

    /**
     * Update a slot's energy total: the old value is subtracted and the
     * freshly computed value is added.
     */
    static final void adjustEnergy(Object[] slot, int energyAmount, int oldEnergy) {
        try {
            // Subtract previous energy
            ((int[]) ((Object[]) slot[4])[9])[33] -= oldEnergy;

            sortCount++;

            ((int[]) ((Object[]) slot[4])[9])[33] += SlotEnergy.compute(-53, slot);
            // Throws ArithmeticException when energyAmount is between 0 and 112
            int check = 70 / ((energyAmount - 56) / 57);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(encodedStrings[2])
                    .append(slot != null ? encodedStrings[1] : encodedStrings[0]).append(',').append(energyAmount)
                    .append(',').append(oldEnergy).append(')').toString());
        }
    }

    /**
     * Convert a string constant to a character array, applying the
     * single-character key to one-character strings.
     * 
     * @param input Encoded string
     * @return Character array to decode
     */
    private static char[] decodeChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 72;
        return chars;
    }

    /**
     * Apply character transformations to decode the string.
     * Uses different XOR keys based on position mod 5.
     * 
     * @param chars Character array to decode in-place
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
                data[i] = (char) (c ^ 127);
                break;
            case 1:
                data[i] = (char) (c ^ 86);
                break;
            case 2:
                data[i] = (char) (c ^ 88);
                break;
            case 3:
                data[i] = (char) (c ^ 106);
                break;
            default:
                data[i] = (char) (c ^ 72);
                break;
            }
        }
        return new String(data).intern();
    }
}
