/*
 * Writes float parameters into the float array held in slot 6 of a caller's object array. Each
 * call is counted, and any RuntimeException is wrapped with the call's arguments.
 */
package unnamed;

final class FloatWriter {
   static int counter;
   private static final String[] decodedStrings = new String[]{
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
   };

   static int writeCount;
   static Object[] pool;

   static {
      pool = ObjectArrays.create(13, new Object[1], 7, true);
   }

   static final void setVertexParams(float a, Object[] obj, int b, float c) {
      try {
         ((float[]) obj[6])[5] = a;
         ++writeCount;
         // Only b equal to -3272 also stores c at index 0 and calls ParamSetter.apply with b +
         // 3305, which is 33; any other b writes index 5 alone.
         if (b != -3272) {
            ;
         } else {
            ((float[]) obj[6])[0] = c;
            ParamSetter.apply(b + 3305, obj);
         }
      } catch (RuntimeException e) {
         // The object argument shows in the message only as a null or non-null marker.
         throw ErrorWrapper.wrap(e, decodedStrings[0] + a + ',' + (obj != null ? decodedStrings[2] : decodedStrings[1]) + ',' + b + ',' + c + ')');
      }
   }

   // Decodes the XOR-masked string constants.
   private static char[] stringToChars(String x) {
      char[] chars = x.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= '\u001e';
      }
      return chars;
   }

   private static String charsToString(char[] chars) {
      char[] obfs = chars;
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         obfs[i] = (char)(obfs[i] ^ (i % 5 == 0 ? '$' : (i % 5 == 1 ? '\b' : (i % 5 == 2 ? '_' : (i % 5 == 3 ? 'w' : '\u001e')))));
      }

      return new String(obfs).intern();
   }

}
