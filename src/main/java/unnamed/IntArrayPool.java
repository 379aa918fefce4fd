/*
 * Sets up a static pool and a shared array when the class loads, and offers fillArray. fillArray
 * prepares a target descriptor, reads into it, writes four int fields into its int[] at element 0,
 * and counts each call. Any runtime failure is rethrown through ErrorWrapper together with the
 * call's arguments.
 */
package unnamed;

final class IntArrayPool {
    static Object[] pool;
    static Object[] sharedArray;
    static int callCount;
    /**
     * Text for error messages, produced by the two xor helpers at class load.
     */
    private static final String[] decodedStrings = new String[] {xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars(""))};

    static {
        pool = SlotFactory.fillSlot(133, new Object[1], (byte)86, 7);
        sharedArray = BufferPool.create(new Object[2], -1, 0, 19563);
    }

    /**
     * Returns the same target it was given, after storing field3..field6 at indices 3..6 of
     * target[0]; SoundHandle.prepare and SlotReader.read run first, in that order.
     */
    static final Object[] fillArray(int kind, int field5, int field6, int field4, int x, Object[] target, int y, int field3) {
        try {
            SoundHandle.prepare((byte)-64, target);
            ++callCount;
            SlotReader.read((byte)-104, x, y, target, kind);
            ((int[])target[0])[5] = field5;
            ((int[])target[0])[4] = field4;
            ((int[])target[0])[6] = field6;
            ((int[])target[0])[3] = field3;
            return target;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, decodedStrings[1] + kind + ',' + field5 + ',' + field6 + ',' + field4 + ',' + x + ',' + (target != null?decodedStrings[2]:decodedStrings[0]) + ',' + y + ',' + field3 + ')');
        }
    }

    /**
     * Only a one-character string is xored with 112 here; longer strings pass through unchanged to
     * xorToString.
     */
    private static char[] xorToChars(String text) {
        char[] chars = text.toCharArray();
        if(chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 112);
        }

        return chars;
    }

    /**
     * Xors each character with a key chosen by its position modulo 5 (12, 17, 44, 113, 112) and
     * interns the result; position 7 uses 44.
     */
    private static String xorToString(char[] chars) {
      char[] buffer = chars;
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         char original = buffer[i];
         char decoded = (char)(original ^ (i % 5 != 0? (i % 5 != 1? (i % 5 != 2? (i % 5 != 3? 112: 113): 44): 17): 12));
         buffer[i] = decoded;
      }

      return new String(buffer).intern();
   }
}
