/*
 * Counts calls to initSlot, which gives a slot an int[5] at element 0 when its guard qualifies and
 * the element is empty. It also allocates a shared array when the class loads.
 */
package unnamed;

final class PoolHolder {
    static int counter;
    static Object[] sharedArray;
    static Object[] slots;
    /**
     * Text for error messages, produced by the two xor helpers at class load.
     */
    private static final String[] decodedStrings = new String[] {
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars(""))};

    static {
        sharedArray = Allocator.allocate(new Object[1], 113, 0);
    }

    /**
     * Only a guard of -101 or below allows the allocation, and an existing array in slot[0] is
     * kept. The counter still increases on every call.
     */
    static final void initSlot(byte guard, Object[] slot) {
        try {
            ++counter;
            if(guard <= -101) {
                if(null == slot[0]) {
                    slot[0] = new int[5];
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, decodedStrings[1] + guard + ',' + (slot != null?decodedStrings[2]:decodedStrings[0]) + ')');
        }
    }

    private static char[] xorToChars(String text) {
        char[] chars = text.toCharArray();
        if(chars.length == 1) {
            // Only a one-character string is xored with 120 here; longer strings pass through
            // unchanged.
            chars[0] = (char)(chars[0] ^ 120);
        }

        return chars;
    }

    private static String xorToString(char[] chars) {
      char[] buffer = chars;
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         char original = buffer[i];
         // The key by position modulo 5 is 114, 68, 29, 18, 120; position 6 uses 68.
         char decoded = (char)(original ^ (i % 5 != 0? (i % 5 != 1? (i % 5 != 2? (i % 5 != 3? 120: 18): 29): 68): 114));
         buffer[i] = decoded;
      }

      return new String(buffer).intern();
   }
}
