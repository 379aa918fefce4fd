/*
 * Decides whether a file in an archive's group can be used now, fetching the group when nothing is
 * loaded. Any RuntimeException is wrapped with the arguments, recording only whether the archive
 * was null.
 */
package unnamed;

final class CellChecker {
   static int callCounter;
   static float[] floatBuffer;
   static Object[] objectBuffer;
   private static final String[] stringTable = new String[]{
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
   };

   static {
      floatBuffer = new float[4];
   }

   /**
    * Tries in order: the validity check (with slot XORed with 7), a cached file in
    * archive[4][group][file], a loaded group in archive[slot], and finally a fetch followed by a
    * check of archive[3][group]. A false validity check returns at once, and a failed fetch
    * returns false.
    */
   static final boolean isCellReady(int slot, int file, Object[] archive, int group) {
      try {
         // Counts every call, including those that fail the validity check.
         ++callCounter;
         if(!ArchiveIndex.isValidFile(slot ^ 7, archive, group, file)) {
            return false;
         } else if(null != ((Object[][])archive[4])[group] && null != ((Object[][])archive[4])[group][file]) {
            return true;
         } else if(null != ((Object[])archive[slot])[group]) {
            return true;
         } else {
            Flusher.fetch(-65, group, archive);
            return null != ((Object[])archive[3])[group];
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder()
               .append(stringTable[2])
               .append(slot)
               .append(',')
               .append(file)
               .append(',')
               .append(archive != null?stringTable[0]:stringTable[1])
               .append(',')
               .append(group)
               .append(')')
               .toString());
      }
   }

   /**
    * Only a one-character string gets this extra XOR, and it is applied before decodeString runs.
    */
   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ '\u003e');
      }

      return chars;
   }

   // XOR-decodes with a five-value repeating key
   private static String decodeString(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      for(int index = 0; length > index; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 30;
            break;
         case 1:
            key = 43;
            break;
         case 2:
            key = 126;
            break;
         case 3:
            key = 96;
            break;
         default:
            key = 62;
            break;
         }

         buffer[index] = (char)(buffer[index] ^ key);
      }

      return (new String(buffer)).intern();
   }
}
