/*
 * Writes a bit field into a per-key entry of the table held in values[10], creating the table or
 * the entry when needed. setMaskedBits builds a mask covering bit positions bit through bits,
 * shifts value into it, and then takes one of two paths. If the entry is a ShaderState with data,
 * it updates the first int of data[1] in place. Otherwise it replaces the entry with a node from
 * NodeFactory, stored through EntryStore under the same key. A static block fills masks with 16,
 * 32, 64 and 128 and allocates a 100-element long buffer.
 */
package unnamed;

final class RenderStateFlags {

    static int callCount;

    static int bitCount;

    static Object[] stateTable;

    static Object[] defaultTable;

    static int[] masks;

    static long[] buffer;

    // used by: setMaskedBits
    private static final String[] encodedStrings = {
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars(""))
    };

    static {
        stateTable = ArrayFactory.create(-1, 0, new Object[1], 92);
        masks = new int[] {
            16, 32, 64, 128
        };
        buffer = new long[100];
    }

    /**
     * Returns false only when the existing entry already holds the same masked bits, so a caller
     * can tell whether anything changed. With force false it returns true and touches nothing.
     */
    static final boolean setMaskedBits(boolean force, Object[] values, int bit, int value, int bits, int key) {
        try {
            callCount++;
            if (!force)
                return true;
            // For bit 2 and bits 4, the mask is ((1<<5)-1) ^ ((1<<2)-1) = 31 ^ 3 = 28, which
            // covers bits 2 through 4. When bits is 31, the high part is set to all ones directly,
            // because 1<<32 wraps to 1 in Java and would give 0.
            int mask = (-32 == ~bits ? (-1) : ((1 << bits + 1) - 1)) ^ ((1 << bit) - 1);
            // Any bits of the shifted value outside the mask are dropped here, before both the
            // compare and the store.
            value = (mask & (value << bit));
            if (values[10] == null) {
                values[10] = TableFactory.create(4, new Object[5], 23338);
            } else {
                LinkedNode node2 = EntryLookup.find(-5561, key, (Object[]) values[10]);
                if (node2 != null) {
                    if (node2 instanceof ShaderState) {
                        Object[] data = ((ShaderState) node2).data;
                        if (null != data) {
                            Object[] data2 = (node2 instanceof ShaderState ? ((ShaderState) node2).data : null);
                            // ~a == ~b is the same test as a == b. Equal masked bits mean there is
                            // nothing to write.
                            if (~value == ~(((int[]) data2[1])[0] & mask))
                                return false;
                            ((int[]) data2[1])[0] &= (~mask);
                            ((int[]) data2[1])[0] |= value;
                            return true;
                        }
                    }
                    // An entry that is not a ShaderState, or has no data, is unlinked so the new
                    // node can take its key.
                    node2.unlink(119);
                }
            }
            Object[] data = (Object[]) values[10];
            // The new node's payload carries the already-masked value, not the raw argument.
            Object[] data2 = NodeFactory.create(value, new Object[2], force);
            LinkedNode node = (null == data2 ? null : (LinkedNode) data2[0]);
            EntryStore.put(data, node, key, (byte) -21);
            if (null == values)
                return true;
            if (-18 == ~values.length)
                ArrayCleaner.clear(null, 71, 94);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    encodedStrings[0] + force + ',' + (values != null ? encodedStrings[2] : encodedStrings[1]) + ',' + bit + ',' + value + ',' + bits + ',' + key
                            + ')');
        }
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 'r';
        return chars;
    }

    private static String xorDecode(char[] s) {
        int length = s.length;
        for (int i = 0; length > i; i++) {
            s[i] ^= (char) (i % 5 == 0 ? 98 : i % 5 == 1 ? 75 : i % 5 == 2 ? 70 : i % 5 == 3 ? 7 : 114);
        }
        return new String(s).intern();
    }
}
