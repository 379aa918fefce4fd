/*
 * Reads single bytes from a buffer held in Object slots and fills two slots of a data array with
 * newly created arrays. Static fields count the calls. Failures are rethrown through ErrorWrapper
 * with the call's arguments added to the message.
 */
package unnamed;

final class SignedByteReader {
   static int readCount;
   static int writeCount;
   static Object[] slots = Allocator.allocate(new Object[1], 83, 78);
   static int writeCalls;

   static int index = 0;

   /**
    * With mode 0, this returns the byte of buffer[2] at the cursor held in buffer[1][0] and then
    * advances that cursor by one; any other mode reads slots[11][1] instead.
    */
   static final byte readByte(int mode, Object[] buffer) {
      try {
         if (mode != 0) {
            return ((byte[])slots[11])[1];
         }
         readCount++;
         return ((byte[])buffer[2])[((int[])buffer[1])[0]++];
      } catch (RuntimeException e) {
         // The message joins strings[2], the mode, and strings[0] or strings[1] depending on
         // whether buffer is null.
         throw ErrorWrapper.wrap(e, strings[2] + mode + ',' + (buffer != null ? strings[0] : strings[1]) + ')');
      }
   }

   static final void writeSlots(Object[] data, int frontSize, byte guard, int backSize) {
      try {
         // This adds exactly 1.
         writeCalls += -13940 + 13941;
         data[3] = ArrayFactory2.create(backSize, new Object[3], 0);
         // Integer division makes the divisor zero for any guard from 6 to 116, for example guard
         // 61 gives 0. Then -29 % 0 throws ArithmeticException, which is wrapped below after
         // data[3] has already been set.
         int check = -29 % ((guard - 61) / 56);
         data[0] = ArrayFactory2.create(frontSize, new Object[3], 0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[3] + (data != null ? strings[0] : strings[1]) + ',' + frontSize + ',' + guard + ',' + backSize + ')');
      }
   }

   /**
    * Only a one-character input gets an extra XOR with 69 before decodeStrings applies its key.
    */
   private static char[] toXorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 69);
      }

      return chars;
   }

   private static final String[] strings;

   // XOR-decodes an obfuscated string constant with a five-byte repeating key
   private static String decodeStrings(char[] s) {
      int i = s.length;

      for (int j = 0; i > j; j += 1) {
         int mask;
         switch (j % 5) {
            case 0:
               mask = 68;
               break;

            case 1:
               mask = 9;
               break;

            case 2:
               mask = 52;
               break;

            case 3:
               mask = 43;
               break;

            default:
               mask = 69;
         }

         s[j] = (char)(s[j] ^ mask);
      }

      return new String(s).intern();
   }

   static {
      // Entries 0 and 1 mark a non-null or null argument in error messages; entries 2 and 3 begin
      // the messages of readByte and writeSlots.
      strings = new String[]{decodeStrings(toXorChars("")), decodeStrings(toXorChars("")), decodeStrings(toXorChars("")), decodeStrings(toXorChars(""))};
   }
}
