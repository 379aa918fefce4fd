/*
 * Unpacks one record from a cursor-based buffer into the caller's slots array: an int, a byte,
 * another int, an advance call, then a string. Each read relies on the cursor position left by the
 * one before, so the order cannot change.
 */
package unnamed;

final class SlotWriter2 {
   static long sentinel = -1L;
   static String label;
   static int callCount;
   private static final String[] strings;

   /**
    * slots[4] must be an int array longer than index, and slots[3] a non-empty byte array. With
    * index 0, the second int overwrites the first.
    */
   static final void storeResults(int index, Object[] buffer, Object[] slots) {
      try {
         callCount++;
         ((int[])slots[4])[index] = BitReader.readInt(buffer, false);
         ((byte[])slots[3])[0] = SignedByteReader.readByte(0, buffer);
         ((int[])slots[4])[0] = BitReader.readInt(buffer, false);
         BufferCursor.advance(2, buffer);
         slots[2] = Packer.readString(buffer, (byte)-86);
      } catch (RuntimeException e) {
         // strings[1] begins the message, and strings[0] or strings[2] records whether each array
         // argument was null.
         throw ErrorWrapper.wrap(
            e, strings[1] + index + ',' + (buffer != null ? strings[0] : strings[2]) + ',' + (slots != null ? strings[0] : strings[2]) + ')'
         );
      }
   }

   /**
    * Only a one-character input gets an extra XOR with 97 before decodeStrings applies its key.
    */
   private static char[] toXorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 97);
      }

      return chars;
   }

   // XOR-decodes an obfuscated string constant with a five-byte repeating key
   private static String decodeStrings(char[] input) {
      char[] chars = input;
      int length = input.length;

      for (int i = 0; length > i; i++) {
         char current = chars[i];
         char mask;
         switch (i % 5) {
            case 0:
               mask = 57;
               break;
            case 1:
               mask = 61;
               break;
            case 2:
               mask = 7;
               break;
            case 3:
               mask = 80;
               break;
            default:
               mask = 97;
         }

         chars[i] = (char)(current ^ mask);
      }

      return new String(chars).intern();
   }

   static {
      strings = new String[]{decodeStrings(toXorChars("")), decodeStrings(toXorChars("")), decodeStrings(toXorChars(""))};
   }
}
