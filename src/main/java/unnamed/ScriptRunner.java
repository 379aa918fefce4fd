/*
 * Binds frames to argument records, splits text on a separator, and forwards batch selections.
 * processFrame acts only in mode 3 and branches on record length: a 7-element record takes a frame
 * from Frames.open and a 6-element record takes one from ElementFrames.open. In both cases a
 * non-null target stores the frame in args[4] and sets bit 16 of a flag word in args[3], while a
 * null target clears them. Each method bumps a static counter and rethrows any RuntimeException
 * through ErrorWrapper.wrap with an argument summary.
 */
package unnamed;

final class ScriptRunner {
   static int counter;
   static Object[] slots;
   static int depth;
   /**
    * Error message texts; here strings[1] marks a non-null reference argument and strings[2] a
    * null one.
    */
   private static final String[] strings = new String[]{buildStr(buildStr("")), buildStr(buildStr("")), buildStr(buildStr("")), buildStr(buildStr("")), buildStr(buildStr(""))};
   static int initCount;

   static {
      slots = Allocator.allocate(new Object[1], 27, 46);
   }

   static final void processFrame(Object[] args, int mode, Tickable target) {
      // The flag is read once; when it is set, the early exits guarded by it below are passed over
      // and execution continues into the following steps.
      boolean guard = client.flowGuard;

      try {
         ++counter;
         // Any mode other than 3 returns after only counting the call.
         if(mode != 3) {
            return;
         }

         // ~args.length == -8 means exactly 7 elements; args[3][0] is the flag word for this
         // shape.
         if(args != null && -8 == ~args.length) {
            Object[] frame = Frames.open(false, target);
            if(target != null) {
               apply: {
                  // A zero flag word means no size is stored yet, so the frame's width and height
                  // go into args[3][2] and args[3][1] and the size check is skipped.
                  if(~((int[])args[3])[0] == -1) {
                     ((int[])args[3])[2] = Viewport.of((byte)77, frame).getWidth();
                     ((int[])args[3])[1] = Viewport.of((byte)-122, frame).getHeight();
                     Notifier.flush((byte)-127, args);
                     if(!guard) {
                        break apply;
                     }
                  }

                  // Otherwise the stored size must equal the frame's current size or a
                  // RuntimeException is thrown.
                  if(((int[])args[3])[1] != Viewport.of((byte)-92, frame).getHeight() || ((int[])args[3])[2] != Viewport.of((byte)68, frame).getWidth()) {
                     throw new RuntimeException();
                  }
               }

               args[4] = frame;
               ((int[])args[3])[0] |= 16;
               // Depth is attached only when args[6][0] is true.
               if(!((boolean[])args[6])[0]) {
                  return;
               }

               Sender.attachDepth(26163, args, Codec.surfaceId(frame, 17383));
               if(!guard) {
                  return;
               }
            }

            ((int[])args[3])[0] &= -17;
            // Detaching clears bit 16 and drops the frame; a flag word of 16 becomes 0, which also
            // zeroes the stored size, while 48 becomes 32 and keeps it.
            args[4] = null;
            if(((boolean[])args[6])[0]) {
               Sender.attachDepth(26163, args, 0L);
            }

            if(-1 == ~((int[])args[3])[0]) {
               ((int[])args[3])[2] = 0;
               ((int[])args[3])[1] = 0;
            }

            return;
         }

         // The 6-element shape keeps its flags in args[3][4] and needs target to be an Element, or
         // the cast throws ClassCastException.
         if(args != null && -7 == ~args.length) {
            Object[] frame = ElementFrames.open((Element)target, 34037);
            update: {
               if(target != null) {
                  apply: {
                     if(-1 == ~((int[])args[3])[4]) {
                        ((int[])args[3])[2] = Viewport.of((byte)61, frame).getWidth();
                        ((int[])args[3])[1] = Viewport.of((byte)61, frame).getHeight();
                        Notifier.flush((byte)-114, args);
                        if(!guard) {
                           break apply;
                        }
                     }

                     // Comparing complements equals comparing values, so this checks the stored
                     // size against the frame.
                     if(~((int[])args[3])[1] != ~Viewport.of((byte)61, frame).getHeight() || ~((int[])args[3])[2] != ~Viewport.of((byte)61, frame).getWidth()) {
                        throw new RuntimeException();
                     }
                  }

                  args[4] = frame;
                  ((int[])args[3])[4] |= 16;
                  if(!guard) {
                     break update;
                  }
               }

               args[4] = null;
               ((int[])args[3])[4] &= -17;
               if(0 == ((int[])args[3])[4]) {
                  ((int[])args[3])[1] = 0;
                  ((int[])args[3])[2] = 0;
               }
            }

            Object owner;
            if(null != args) {
               owner = args[0];
            } else {
               owner = null;
            }

            // args[5] must hold a context array whose element 57 is a RenderContext; a null
            // context leaves the renderer null and the call below throws.
            Object[] context = (Object[])args[5];
            Object renderer = context == null?null:context[57];
            // A matching owner gets the record refreshed; otherwise bit 16 is set in args[3][3].
            if(owner == ((RenderContext)renderer).state((byte)102)) {
               Refresher.refresh((byte)95, args);
               if(!guard) {
                  return;
               }
            }

            ((int[])args[3])[3] |= 16;
            return;
         }

         // Null records and any other length are rejected.
         throw new IllegalStateException();
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[3] + (args != null?strings[1]:strings[2]) + ',' + mode + ',' + (target != null?strings[1]:strings[2]) + ')');
      }
   }

   /**
    * The first pass counts separators and the second cuts pieces, giving count + 1 entries; with
    * split false, null is returned after counting.
    */
   static final String[] splitString(boolean split, char separator, String text) {
      try {
         ++initCount;
         int count = 0;
         int length = text.length();
         int pos = 0;

         while(true) {
            // ~length >= ~pos holds once pos reaches length, ending the counting pass.
            if(~length >= ~pos) {
               if(!split) {
                  return null;
               }

               int partCount = count;
               String[] parts = new String[partCount + 1];
               int next = 0;
               int start = 0;

               int index;
               for(index = 0; partCount > index; ++index) {
                  int end;
                  // The count guarantees a separator exists here, so charAt stays in range.
                  for(end = start; ~separator != ~text.charAt(end); ++end) {
                     ;
                  }

                  parts[next++] = text.substring(start, end);
                  start = -~end;
               }

               // The remainder is the last piece: "a,b,,c" on ',' gives "a", "b", "" and "c", and
               // empty text gives one empty piece.
               parts[partCount] = text.substring(start);
               return parts;
            }

            if(text.charAt(pos) == separator) {
               ++count;
            }

            ++pos;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[4] + split + ',' + separator + ',' + (text != null?strings[1]:strings[2]) + ')');
      }
   }

   static final Object[] fetchObjects(boolean flag, byte marker, int start, int end, int[] ids, Object[] objects) {
      try {
         ++depth;
         // The divisor is zero for markers -35 through 43, throwing ArithmeticException; marker 50
         // gives -46 / 40 = -1 and passes.
         int guard = 2 / ((4 - marker) / 40);
         // Passes start, end, ids, objects and flag, with zeros for the other parameters.
         return Batch.select(0, flag, 0, start, 0, objects, ids, end);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[0] + flag + ',' + marker + ',' + start + ',' + end + ',' + (ids != null?strings[1]:strings[2]) + ',' + (objects != null?strings[1]:strings[2]) + ')');
      }
   }

   /**
    * A single-character text is XORed with 21 before the five-value key is applied.
    */
   private static char[] buildStr(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 21);
      }

      return chars;
   }

   // Decodes a string constant with a repeating five-value XOR key
   private static String buildStr(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char[] buffer = chars;
         int index = i;
         char current = chars[i];
         byte key;
         switch(i % 5) {
         case 0:
            key = 31;
            break;
         case 1:
            key = 59;
            break;
         case 2:
            key = 118;
            break;
         case 3:
            key = 122;
            break;
         default:
            key = 21;
         }

         buffer[index] = (char)(current ^ key);
      }

      return (new String(chars)).intern();
   }
}
