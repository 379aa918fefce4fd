/*
 * Resolves a SoundSource for a slot array by looking up a node in slots[3] and using element 5 of
 * the node's value when set. When that element is empty it either returns slots[14] or asks
 * DefaultResolver, depending on the flag; errors are wrapped with the flag and the array's null
 * state.
 */
package unnamed;

final class SlotResolver {

    private static final String[] strings = new String[]{
        decodeString(toDecodedChars("")),
        decodeString(toDecodedChars("")),
        decodeString(toDecodedChars(""))
    };
    static int cacheHits = 0;
    static int cacheMisses = 0;
    static int callCount = 0;

    /**
     * Only a one-character string is changed, by XOR with 20.
     */
    private static char[] toDecodedChars(String str) {
        char[] arr = str.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 20);
        }
        return arr;
    }

    // XORs each char with a repeating five-value key.
    private static String decodeString(char[] input) {
        int length = input.length;
        char[] chars = input;
        for (int i = 0; length > i; ++i) {
            chars[i] = ((char) ((int) chars[i] ^ switch (i % 5) {
                case 0 ->
                    38;
                case 1 ->
                    32;
                case 2 ->
                    69;
                case 3 ->
                    11;
                default ->
                    20;
            }));
        }
        return new String(chars).intern();
    }

    static final SoundSource resolveCached(boolean allowResolve, Object[] slots) {
        try {
            callCount++;
            Node node = (Node) Lookup2.first((Object[]) (slots[3]), 12459);
            Object[] table = null == node ? null : node.value;
            // Returns null when Lookup2.first yields no node or the node carries no value array.
            if (null == table) {
                return null;
            } else if (null != (table[5])) {
                return (SoundSource) (table[5]);
            } else {
                return !allowResolve ? (SoundSource) (slots[14]) : DefaultResolver.resolve(slots, 4);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(strings[2]).append(allowResolve).append(',').append(slots == null ? strings[0] : strings[1]).append(')').toString());
        }
    }
}
