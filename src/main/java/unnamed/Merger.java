/*
 * Several static helpers, each of which counts its calls and rethrows any RuntimeException wrapped
 * with its argument values (object arguments reduced to null or not). They cover entry lookup,
 * frame dispatch, flag reset, widest-line measuring and releasing the registry handles.
 */
package unnamed;

final class Merger {
   static int scanCount;
   static int flagCount;
   static int opCount;
   static int lookupCount;
   private static final String[] stringTable = new String[]{
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars(""))
   };

   /**
    * Returns null whenever sentinel is -115 or more. Otherwise it reuses the entry in slot 21 if
    * maskFlags returns 0 for its value and flags. Failing that, it resolves again and returns
    * element 0 of the result, or null when resolving finds nothing.
    */
   static final AsyncDraw findEntry(Context context, int flags, Object[] entry, int sentinel) {
      try {
         if(sentinel >= -115) {
            return (AsyncDraw)null;
         } else {
            ++lookupCount;
            return null != entry[21] && 0 == context.maskFlags(((AsyncDraw)entry[21]).getValue(), flags)?(AsyncDraw)entry[21]:null == (entry = EntryResolver.resolve((byte)88, entry, context, false, flags))?null:(AsyncDraw)entry[0];
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder()
               .append(stringTable[3])
               .append(context != null?stringTable[1]:stringTable[0])
               .append(',')
               .append(flags)
               .append(',')
               .append(entry != null?stringTable[1]:stringTable[0])
               .append(',')
               .append(sentinel)
               .append(')')
               .toString());
      }
   }

   /**
    * Acts only for code 64; any other code returns without touching anything. The frame picked is
    * source[1] at the index stored in source[2][2].
    */
   static final void merge(Object[] frame, byte code, Object[] source, Object[] target) {
      try {
         if(code == 64) {
            ++opCount;
            FrameDispatcher.dispatch(((Object[][])source[1])[((int[])source[2])[2]], frame, -13, target);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder()
               .append(stringTable[5])
               .append(frame != null?stringTable[1]:stringTable[0])
               .append(',')
               .append(code)
               .append(',')
               .append(source != null?stringTable[1]:stringTable[0])
               .append(',')
               .append(target != null?stringTable[1]:stringTable[0])
               .append(')')
               .toString());
      }
   }

   /**
    * Clears slots 0 and 1 after setting the flag, so the next use starts with both empty.
    */
   static final void setFlags(Object[] state, boolean flag) {
      try {
         ((boolean[])state[3])[0] = flag;
         ++flagCount;
         state[1] = null;
         state[0] = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder()
               .append(stringTable[2])
               .append(state != null?stringTable[1]:stringTable[0])
               .append(',')
               .append(flag)
               .append(')')
               .toString());
      }
   }

   /**
    * Breaks text into LineStore.lines against the width limit, then returns the widest line, or 0
    * when there are no lines. A sentinel from -113 to -41 makes the divisor zero and ends in a
    * wrapped ArithmeticException. For example, -77 gives (0) / 37 = 0, while -40 gives 37 / 37 =
    * 1.
    */
   static final int maxLineWidth(Rasterizer[] icons, Object[] font, int width, String text, int sentinel) {
      try {
         ++scanCount;
         int lineCount = LineBreaker.breakLines(font, icons, 90, new int[]{width}, LineStore.lines, text);
         int max = 0;
         // evaluated only for its possible ArithmeticException
         int divisorCheck = 60 / ((sentinel - -77) / 37);

         for(int line = 0; lineCount > line; ++line) {
            int lineWidth = TextMetrics.lineWidth(LineStore.lines[line], 1, icons, font);
            if(lineWidth > max) {
               max = lineWidth;
            }
         }

         return max;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder()
               .append(stringTable[4])
               .append(icons != null?stringTable[1]:stringTable[0])
               .append(',')
               .append(font != null?stringTable[1]:stringTable[0])
               .append(',')
               .append(width)
               .append(',')
               .append(text != null?stringTable[1]:stringTable[0])
               .append(',')
               .append(sentinel)
               .append(')')
               .toString());
      }
   }

   /**
    * Destroys each registered handle in order, then drops the array. If a destroy throws, the
    * array stays set and the remaining handles are not destroyed.
    */
   static final void closeAll() {
      try {
         for(int index = 0; index < ResourceRegistry.handles.length; ++index) {
            ResourceRegistry.handles[index].destroy();
         }

         ResourceRegistry.handles = null;
      } catch (RuntimeException e) {
         throw e;
      }
   }

   /**
    * Only a one-character string gets this extra XOR, before decodeString runs.
    */
   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ '\u005d');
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
            key = 19;
            break;
         case 1:
            key = 72;
            break;
         case 2:
            key = 121;
            break;
         case 3:
            key = 75;
            break;
         default:
            key = 93;
            break;
         }

         buffer[index] = (char)(buffer[index] ^ key);
      }

      return (new String(buffer)).intern();
   }
}
