package unnamed;

final class EventFlusher {
   static Object[] slots;
   static int notifyCount;
   static int flushCount;
   static int pending;
   static SongPlayer lock;
   private static final String[] decodedStrings = new String[]{
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
           charsToString(stringToChars("")),
   };

   static final void flushEntries(int a) {
      try {
         ++flushCount;

         for(int k = a; ~k > ~GameState.entryCount; ++k) {
            Node node = (Node)EntryLookup.find(-5561 + a, Component.buffer[k], slots);
            if (node != null) {
               FrameUpdater.stepMovement(false, -95, node.value);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, decodedStrings[0] + a + ')');
      }
   }

   static final void invokeSynchronized(int a, int b, Object[] lock) {
      try {
         synchronized(lock[0]) {
            if (b != -11511) {
               return;
            }
            EventDispatcher.dispatch(14658, a, (Object[])lock[0]);
         }

         ++notifyCount;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, decodedStrings[3] + a + ',' + b + ',' + (lock != null ? decodedStrings[2] : decodedStrings[1]) + ')');
      }
   }

   // Decodes the XOR-masked string constants.
   private static char[] stringToChars(String x) {
      char[] chars = x.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= '0';
      }
      return chars;
   }

   private static String charsToString(char[] chars) {
      char[] obfs = chars;
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         obfs[i] = (char)(obfs[i] ^ (i % 5 == 0 ? 'z' : (i % 5 == 1 ? '\u0019' : (i % 5 == 2 ? '\u0001' : (i % 5 == 3 ? '%' : '0')))));
      }

      return new String(obfs).intern();
   }

   static {
      slots = TableFactory.create(128, new Object[5], 127);
      pending = -1;
   }
}
