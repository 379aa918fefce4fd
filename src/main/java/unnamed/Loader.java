/*
 * Loads a byte entry from an archive held as nested Object arrays, choosing between two argument
 * shapes for ArchiveLoader.load based on the archive's table layout. A few static arrays are built
 * by helper factories when the class loads. Any RuntimeException in loadBytes is rethrown through
 * ErrorWrapper with the call's arguments in the message.
 */
package unnamed;

final class Loader {
    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    static int callCount;
    static Object[] cache;
    static int[] indices;
    static Object[] slots;

    /**
     * Returns null unless tag is below -9 and the archive validates. When the int table at
     * archive[5][2] has a single entry, index goes in as the third argument with 0 first.
     * Otherwise index must pass Checker.hasGroup and its table value must equal 1 (~x != -2 means
     * x != 1), and then it goes in as the first argument.
     */
    static final byte[] loadBytes(int index, Object[] archive, byte tag) {
        try {
            callCount++;
            if (tag >= -9)
                return null;

            if (!Validator3.validate(-114, archive))
                return null;

            if (((int[]) ((Object[]) archive[5])[2]).length == 1)
                return ArchiveLoader.load(0, archive, index, 0);

            if (!Checker.hasGroup(-123, archive, index))
                return null;

            // A table value other than 1 throws here, and the catch below wraps it like any other
            // failure.
            if (~((int[]) ((Object[]) archive[5])[2])[index] != -2)
                throw new RuntimeException();

            return ArchiveLoader.load(index, archive, 0, 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper
                    .wrap(e, encodedStrings[1] + index + ',' + (archive != null ? encodedStrings[2] : encodedStrings[0])
                            + ','
                            + tag
                            + ')');
        }
    }

    static {
        cache = Allocator.allocate(new Object[1], -114, 34);
        indices = new int[2];
        slots = ArrayFactory.create(9, 0, new Object[1], 87);
    }

    /**
     * A one-char array gets an extra XOR with a fixed mask before decodeString runs; longer arrays
     * pass through unchanged.
     */
    private static char[] decodeChars(String chars) {
        char[] ca = chars.toCharArray();
        if (ca.length == 1)
            ca[0] ^= 0x26;

        return ca;
    }

    // XORs each char with a repeating five-value key
    private static String decodeString(char[] ca) {
        // The key is applied in place on the given array. The result is interned, so equal decoded
        // texts share one String instance.
        int length = ca.length;
        char[] out = ca;
        for (int i = 0; (length = length) > i; i++) {
            char[] buf = out;
            int pos = i;
            char c = buf[pos];
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 99;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 103;
                    break;
                default:
                    mask = 38;
                    break;
            }

            buf[pos] = (char) (c ^ mask);
        }

        return new String(out).intern();
    }

}
