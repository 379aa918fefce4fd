/*
 * Fills fixed positions in object arrays: initSlot stores a new 256-sized array at index 1, and
 * reset stores an int pair at index 0 when none is there. Static counters track calls, and error
 * messages use strings XOR-transformed at class load.
 */
package unnamed;

final class SlotInitializer {

    static int allocCount;

    static int initCount;

    static int seed = 1339;

    /**
     * A flag below 60 makes one recursive call with 97, which is not below 60, so the recursion
     * stops after a single extra level.
     */
    static final void initSlot(Object[] slot, byte flag) {
        try {
            initCount++;
            slot[1] = ArrayFactory2.create(256, new Object[3], 0);

            if (flag < 60) {
                initSlot(new Object[3], (byte) 97);
            }
        } catch (RuntimeException e) {
            // Rethrows wrapped with whether slot was null and the flag value.
            throw ErrorWrapper.wrap(e, strings[1] + (slot != null ? strings[2]
                    : strings[0]) + ',' + flag + ')');
        }
    }

    private static final String[] strings = new String[]{
            decryptString(
                    decryptChars("")),
            decryptString(
                    decryptChars("")),
            decryptString(
                    decryptChars(""))};

    /**
     * Only a one-character input is XORed, with 81; longer ones pass to decryptString unchanged.
     */
    private static final char[] decryptChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 81;
        }
        return chars;
    }

    /**
     * XORs each char in place with one of five keys chosen by its position mod 5, then returns the
     * interned result.
     */
    private static final String decryptString(char[] chars) {
        int i = 0;
        int length = chars.length;
        char[] buffer = chars;
        for (; length > i; i++) {
            char[] target = buffer;
            int index = i;
            char c = target[index];
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 81;
            }
            target[index] = (char) (c ^ key);
        }
        return new String(buffer).intern();
    }

    // Gives the bag its two ints at [0].
    static final void reset(int check, Object[] slots) {
        // An existing value at [0] is kept, so repeated calls never replace it; check is not read.
        if (slots[0] == null) {
            slots[0] = new int[2];
        }
    }
}
