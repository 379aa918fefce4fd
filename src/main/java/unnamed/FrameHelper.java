/*
 * Builds a frame result from a source slot array, first optionally initialising a slot in a second
 * array, and counts calls in static fields. dispatch reads its table from source[2] and a count
 * from the first element of the int array in source[0], then hands them with a lookup result and a
 * fresh four-slot array to FrameBuilder.build. Failures are wrapped with each array's null state
 * and the limit.
 */
package unnamed;

final class FrameHelper {

    private static final String[] strings = new String[]{
        decodeString(toDecodedChars("")),
        decodeString(toDecodedChars("")),
        decodeString(toDecodedChars("")),
        decodeString(toDecodedChars(""))
    };
    static ArrayCache cachedHandle = null;
    static int callCount = 0;
    static int initCount = 0;

    static final Object[] dispatch(Object[] source, Object[] extra, int limit) {
        try {
            callCount++;
            Object[] slots = new Object[4];
            Object[] table = (Object[]) (source[2]);
            // Only limits below 121 trigger initSlot, using element 10 of the int array in
            // extra[3] as its flag and extra[1] as the target array.
            if (limit < 121) {
                initSlot(((int[]) (extra[3]))[10], (Object[]) (extra[1]));
            }
            Object lookedUp = SlotLookup2.lookup(source, 121);
            // (byte) 152 wraps to -104 under Java narrowing.
            return FrameBuilder.build(table, slots, ((int[]) (source[0]))[0], (byte) 152, lookedUp);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(strings[3]).append(source == null ? strings[0] : strings[1]).append(',').append(extra == null ? strings[0] : strings[1]).append(',').append(limit).append(')').toString());
        }
    }

    private static char[] toDecodedChars(String str) {
        char[] arr = str.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 93);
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
                    48;
                case 1 ->
                    6;
                case 2 ->
                    37;
                case 3 ->
                    49;
                default ->
                    93;
            }));
        }
        return new String(chars).intern();
    }

    static final void initSlot(int flag, Object[] slots) {
        try {
            // Flags above -93 are a no-op and are not counted; e.g. -100 proceeds, -50 returns at
            // once.
            if (flag > -93) {
                return;
            }
            initCount++;
            // Creates the two-int array only when absent, so repeated calls keep an existing
            // slots[0].
            if (null == (slots[0])) {
                slots[0] = new int[2];
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(strings[2]).append(flag).append(',').append(slots == null ? strings[0] : strings[1]).append(')').toString());
        }
    }
}
