/*
 * Copies the first four floats between the float arrays held in slot 0 of two object arrays, and
 * reads one byte from slot 12 of another. Both calls are counted in static counters. Each method
 * wraps any RuntimeException through ErrorWrapper with a message naming its arguments; an object
 * argument appears only as a marker showing whether it was null.
 */
package unnamed;

final class Flags2 {
   private static final String[] decodedStrings = new String[]{
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
   };

   static int writeCount;

   static final void copyTransform(Object[] from, Object[] to,int c) {
      try {
         ((float[]) to[0])[1] = ((float[]) from[0])[1];
         ((float[]) to[0])[2] = ((float[]) from[0])[2];
         ((float[]) to[0])[0] = ((float[]) from[0])[0];
         ((float[]) to[0])[3] = ((float[]) from[0])[3];
         ++writeCount;
         // Any c other than 26170 also copies element 21 of the int array in slot 20 of to into
         // lastValue, which starts at -1.
         if (c != 26170) {
            lastValue = ((int[])((int[])to[20]))[21];
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, decodedStrings[0] + (from != null ? decodedStrings[1] : decodedStrings[2]) + ','  + (to != null ? decodedStrings[1] : decodedStrings[2]) + ',' + c + ')');
      }
   }

   static final int readHeaderByte(byte b, Object[] obj) {
      try {
         ++readCount;
         // This division throws ArithmeticException when (b + 82) / 35 is zero, which holds for b
         // from -116 to -48; the catch wraps it like any other failure.
         int k = -115 / ((b - -82) / 35);
         return ((byte[]) obj[12])[3] ;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, decodedStrings[3] + b + ',' + (obj != null ? decodedStrings[1] : decodedStrings[2]) + ')');
      }
   }

   // Decodes the XOR-masked string constants.
   private static char[] stringToChars(String x) {
      char[] chars = x.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 'a';
      }
      return chars;
   }

   private static String charsToString(char[] chars) {
      char[] obfs = chars;
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         obfs[i] = (char)(obfs[i] ^ (i % 5 == 0 ? '=' : (i % 5 == 1 ? 'i' : (i % 5 == 2 ? '|' : (i % 5 == 3 ? '*' : 'a')))));
      }

      return new String(obfs).intern();
   }

   static int readCount;
   static int lastValue;

   static {
      lastValue = -1;
   }
}
