/*
 * Drains a linked chain hanging off cell[4], returning each link to Pool, and holds a shared
 * buffer that is created when the class loads and that process may drop. Error messages are built
 * from a table of strings run through an XOR transform once at class load.
 */
package unnamed;

final class QueueProcessor {

    static int callCount;

    static Object[] sharedBuffer;

    /**
     * Walks cell[4] as a chain whose links hold their successor at index 1; the successor is read
     * before Pool.release so the walk can continue, and cell[4] ends null.
     */
    static final void process(int i, Object[] cell) {
        try {
            callCount++;
            while (cell[4] != null) {
                Object[] next = (Object[]) ((Object[]) cell[4])[1];
                Pool.release(500, (Object[]) cell[4]);
                cell[4] = next;
            }

            if (null != cell && (5 == cell.length && cell[0].equals(2) || -4 == ~cell.length)) {
                Calls.run(-108, null, (byte) -43);
            }

            // Any i greater than -94 drops sharedBuffer; -94 or less leaves it.
            if (i > -94) {
                sharedBuffer = null;
            }
        } catch (RuntimeException e) {
            // Rethrows wrapped with i and whether cell was null, keeping the original exception.
            throw ErrorWrapper.wrap(e, strings[0] + i + ',' + (cell != null ? strings[2]
                    : strings[1]) + ')');
        }
    }

    private static final String[] strings = new String[]{
            decryptString(
                    decryptChars("")),
            decryptString(
                    decryptChars("")),
            decryptString(
                    decryptChars(""))};

    static {
        sharedBuffer = BufferFactory.create(new Object[1], -73, 15);
    }

    /**
     * Only a one-character input is XORed, with 16; longer ones pass to decryptString unchanged.
     */
    private static final char[] decryptChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 16;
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
                    key = 114;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 16;
            }
            target[index] = (char) (c ^ key);
        }
        return new String(buffer).intern();
    }

}
