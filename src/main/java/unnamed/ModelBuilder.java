/*
 * Fills slots in object arrays: one method writes an int into a newly created slot array, and the
 * other stores a built slot plus height, x and z into a given vector. Both count their calls and
 * wrap any RuntimeException with their arguments; mode starts at 1.
 */
package unnamed;

final class ModelBuilder {
   static int mode;
   private static final String[] decodedStrings = new String[]{
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
   };

   static int writeCount;
   static int copyCount;

   static final void setIndexValue(int a, int b, int c) {
      try {
         // Throws ArithmeticException when (b - 44) / 61 is zero, which holds for b from -15 to
         // 104, before any array is created.
         int k = -87 % ((b - 44) / 61);
         ++writeCount;
         Object[] slots = SlotFactory2.create(c, 0, 6);
         ArrayInitializer.init((byte)88, slots);
         ((int[])slots[0])[1] = a;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, decodedStrings[0] + a + ',' + b + ',' + c + ')');
      }
   }

   static final Object[] setPosition(float height, float x, float z, Object[] vector, byte src2) {
      try {
         ArrayRefresher.refresh(vector, true);
         ++copyCount;
         vector[0] = SlotBuilder.build(vector, 22);
         ((float[])vector[1])[0] = height;
         ((float[])vector[1])[1] = x;
         // With src2 below 58 the call returns null after the earlier writes and leaves
         // vector[1][2] untouched; 58 or more writes z and returns the same array.
         if (src2 < 58) {
            return null;
         } else {
            ((float[])vector[1])[2] = z;
            return vector;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, decodedStrings[1] + height + ',' + x + ',' + z + ',' + (vector != null ? decodedStrings[3] : decodedStrings[2]) + ',' + src2 + ')');
      }
   }

   // Decodes the XOR-masked string constants.
   private static char[] stringToChars(String x) {
      char[] chars = x.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 'x';
      }
      return chars;
   }

   private static String charsToString(char[] chars) {
      char[] obfs = chars;
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         obfs[i] = (char)(obfs[i] ^ (i % 5 == 0 ? 'F' : (i % 5 == 1 ? ']' : (i % 5 == 2 ? '\r' : (i % 5 == 3 ? 'P' : 'x')))));
      }

      return new String(obfs).intern();
   }

   static {
      mode = 1;
   }
}
