/*
 * Reads and writes entries of an Object[] slot array. readSlot looks up an int by key in the table
 * held at slot 9 and falls back to a default, while writeSlot stores a string at a given index and
 * hands back the same array. Both count their calls in static fields and rethrow any
 * RuntimeException through ErrorWrapper.wrap, with their arguments in the message.
 */
package unnamed;

final class ObjectSlots {
    /**
     * Shared across all callers: any readSlot call with a mark below 115 overwrites it with 15.
     */
    static int initValue = 1405;
    static int storeCount;
    static int readCount;
    private static final String[] strings = {
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    static final int readSlot(Object[] slots, int defaultValue, int key, int mark) {
        try {
            ++readCount;
            // The default comes back without a lookup when slot 9 is empty, or when the key has no
            // entry or the entry has no data.
            if (null == slots[9])
                return defaultValue;
            if (mark < 115)
                initValue = 15;
            ShaderState entry = (ShaderState) EntryLookup.find(-5561, key, (Object[]) slots[9]);
            Object[] vars = null == entry ? null : entry.data;
            if (vars == null)
                return defaultValue;
            // The result is the first int of the entry data's second element.
            return ((int[]) vars[1])[0];
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, strings[3] + (slots != null ? strings[0] : strings[1]) + ',' + defaultValue + ',' + key + ',' + mark + ')');
        }
    }

    /**
     * The tag only shows up in the error message. The array is changed in place and returned, so
     * calls can be chained.
     */
    static final Object[] writeSlot(String tag, Object[] slots, String value, int index) {
        try {
            slots[index] = value;
            ++storeCount;
            return slots;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, strings[2] + (tag != null ? strings[0] : strings[1]) + ',' + (slots != null ? strings[0] : strings[1]) + ',' + (value != null ? strings[0] : strings[1]) + ',' + index + ')');
        }
    }

    // XOR-decodes an entry of the string table
    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 88;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        char[] buffer = chars;
        for (int index = 0; index < (length = length); ++index) {
            char[] target = buffer;
            int position = index;
            char original = buffer[index];
            int key;
            switch (index % 5) {
                case 0 -> key = 83;
                case 1 -> key = 25;
                case 2 -> key = 27;
                case 3 -> key = 98;
                default -> key = 88;
            }
            target[position] = (char) (original ^ key);
        }
        return (new String(buffer)).intern();
    }
}
