/*
 * Static helpers over a shared Object[] of typed slot arrays and over region tables: copy floats
 * into a slot, read int and byte slots, replace one character in text, and rebuild per-region
 * archive ids around a computed center before drawing tiles. Each helper bumps its own static
 * counter on entry. Each one catches any RuntimeException and rethrows it through
 * ErrorWrapper.wrap, along with a text listing its arguments where references appear only as a
 * null or non-null marker.
 */
package unnamed;

final class CacheLoader {
   /**
    * Error message texts; strings[2] marks a non-null reference argument and strings[1] a null
    * one.
    */
   private static final String[] strings = new String[]{buildStr(buildStr("")), buildStr(buildStr("")), buildStr(buildStr("")), buildStr(buildStr("")), buildStr(buildStr("")), buildStr(buildStr("")), buildStr(buildStr(""))};
   static int readCount;
   static int initCount;
   static int transformCount;
   static int copyCount;
   static int byteReadCount;

   final static void copyFloats(int index, Object[] slots, int length, int start, float[] values) {
      try {
         // The offset given for the float array in slots[9] is index * 4, so index 3 gives 12.
         ArrayUtil.copyFloats(values, start, (float[])slots[9], index * 4, length);
         ++copyCount;
         ((boolean[])slots[8])[1] = true;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[6] + index + ',' + (slots != null?strings[2]:strings[1]) + ',' + length + ',' + start + ',' + (values != null?strings[2]:strings[1]) + ')');
      }
   }

   final static int readIntSlot(Object[] slots, byte marker) {
      try {
         // Integer division makes the divisor zero for any marker from -54 to 32, so the call
         // throws ArithmeticException, which is rethrown wrapped; marker -60 gives 49 / 44 = 1 and
         // passes.
         int guard = 117 / ((-11 - marker) / 44);
         ++readCount;
         return ((int[])slots[1])[0];
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[5] + (slots != null?strings[2]:strings[1]) + ',' + marker + ')');
      }
   }

   static final int readByteSlot(boolean skip, Object[] slots) {
      try {
         // With skip set, the fixed value -40 is returned without touching slots or the counter.
         if(skip) {
            return -40;
         } else {
            ++byteReadCount;
            return ((byte[])slots[12])[2];
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[3] + skip + ',' + (slots != null?strings[2]:strings[1]) + ')');
      }
   }

   final static String replaceChars(byte marker, String text, char target, String replacement) {
      try {
         ++transformCount;
         // Both lengths are read before the marker check, so a null text or replacement throws
         // even where the marker would return null.
         int textLength = text.length();
         int replacementLength = replacement.length();
         int capacity = textLength;
         // Only marker 48 does the replacement; any other value returns null.
         if(marker != 48) {
            return null;
         } else {
            // Each hit changes the length by replacementLength - 1, so capacity is exact: "a.b.c"
            // with target '.' and "::" gives growth 1, two hits, capacity 7.
            int growth = replacementLength - 1;
            if(0 != growth) {
               // Grow the buffer capacity once for every occurrence of the target character
               for(int pos = 0; -1 >= ~(pos = text.indexOf(target, pos)); capacity += growth) {
                  // Step past the found character so the next search does not find it again.
                  ++pos;
               }
            }

            StringBuffer result = new StringBuffer(capacity);
            int start = 0;
            int found;

            while(0 <= (found = text.indexOf(target, start))) {
               result.append(text.substring(start, found));
               // found + 1 skips the target itself, so "a.b.c" becomes "a::b::c".
               start = -~found;
               result.append(replacement);
            }

            // Appends the tail after the last hit, or the whole text when the target never occurs.
            result.append(text.substring(start));
            return result.toString();
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[0] + marker + ',' + (text != null?strings[2]:strings[1]) + ',' + target + ',' + (replacement != null?strings[2]:strings[1]) + ')');
      }
   }

   final static void resetState(int step) {
      try {
         ++initCount;
         Object[] config = (Object[])ResourceTable2.entries[8];
         Natives.configure(((int[])config[1])[0], -31277);
         // Java masks int shift distances to five bits, so this is (Clock.offset >> 12) +
         // (Timing.positionX >> 3); the next line is (Bounds.positionY >> 3) +
         // (SlotInitializer.allocCount >> 12).
         int centerX = (Clock.offset >> -1202385268) - -(Timing.positionX >> 1939177699);
         int centerY = (Bounds.positionY >> -791540893) + (SlotInitializer.allocCount >> 964175852);
         ((byte[])CacheRegistry.poolE[12])[1] = 0;
         Gate.open = 0;
         Tracker2.track(CacheRegistry.poolE, -1 + step, step, 8);
         // Every table is sized for 18 entries, so the scan must visit at most 18 regions or a
         // write throws ArrayIndexOutOfBoundsException.
         int count = 18;
         IndexTable.ids = new int[count];
         ObjectTable.counts = new int[count][4];
         MapTable.data = new byte[count][];
         RegionTable.regions = new int[count];
         Maps.files = new byte[count][];
         BoolReader.regionIds = new int[count];
         Regions.keys = new int[count];
         // ~config.length == -6 means a length of exactly 5.
         if(config != null && -6 == ~config.length && config[4].equals(Integer.valueOf(0))) {
            TileLoader.loadTiles((byte)35);
         }

         Resolver.ids = new int[count];
         Index2.data = new byte[count][];
         Lookup.hashes = new int[count];
         Config.data = new byte[count][];
         Archive.files = new byte[count][];
         int filled = 0;

         int regionY;
         int regionX;
         // Shifts reduce to 4, so columns run from (centerX - (radiusX >> 4)) / 8 through (centerX
         // + (radiusX >> 4)) / 8 inclusive; centerX 400 with radiusX 104 gives columns 49 and 50.
         for(regionX = (-(StreamBuffer.radiusX >> 636123172) + centerX) / 8; ((StreamBuffer.radiusX >> -2027811388) + centerX) / 8 >= regionX; ++regionX) {
            for(regionY = (-(ScanRange.radiusY >> -55298492) + centerY) / 8; (centerY + (ScanRange.radiusY >> 2088905828)) / 8 >= regionY; ++regionY) {
               // The shift reduces to 8, packing column and row: column 50, row 60 gives 12860.
               int regionId = (regionX << -1185112984) + regionY;
               RegionTable.regions[filled] = regionId;
               BoolReader.regionIds[filled] = ArchiveIndex.getGroupId(Sources.file, KeyBuilder.build(false, true, regionY, regionX, (byte)91), false);
               IndexTable.ids[filled] = ArchiveIndex.getGroupId(Sources.file, KeyBuilder.build(false, false, regionY, regionX, (byte)71), false);
               Regions.keys[filled] = ArchiveIndex.getGroupId(Sources.file, "" + regionX + "" + regionY, false);
               Lookup.hashes[filled] = ArchiveIndex.getGroupId(Sources.file, KeyBuilder.build(true, true, regionY, regionX, (byte)65), false);
               Resolver.ids[filled] = ArchiveIndex.getGroupId(Sources.file, KeyBuilder.build(true, false, regionY, regionX, (byte)102), false);
               // When the group named by the plain column and row digits is missing, the other
               // four ids of this region are forced to -1 as well.
               if(Regions.keys[filled] == -1) {
                  BoolReader.regionIds[filled] = -1;
                  IndexTable.ids[filled] = -1;
                  Lookup.hashes[filled] = -1;
                  Resolver.ids[filled] = -1;
               }

               ++filled;
            }

            // A config of length 1 or 11 swaps Resolver.ids for the array in
            // StateHolder.values[1], checked after each column, so later writes go there.
            if(null != config && (-2 == ~config.length || config.length == 11)) {
               Resolver.ids = (int[])StateHolder.values[1];
            }
         }

         // Every slot past the scanned regions gets -1 in all five id tables.
         for(int slot = filled; Regions.keys.length > slot; ++slot) {
            Regions.keys[slot] = -1;
            BoolReader.regionIds[slot] = -1;
            IndexTable.ids[slot] = -1;
            Lookup.hashes[slot] = -1;
            Resolver.ids[slot] = -1;
         }

         int tileMode;
         // Config.mode picks the tile mode: 9 gives 8, 15 gives 7, 5 gives 0, and any other mode
         // throws with the mode as its message.
         if(~Config.mode == -10) {
            tileMode = 8;
         } else if(~Config.mode != -16) {
            if(Config.mode != 5) {
               throw new RuntimeException(Config.mode + "");
            }

            tileMode = 0;
         } else {
            tileMode = 7;
         }

         Renderer.drawTiles(tileMode, false, 11155, centerX, centerY);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[4] + step + ')');
      }
   }

   /**
    * A single-character text is XORed with 82 before the five-value key is applied.
    */
   private static char[] buildStr(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 82);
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
            key = 46;
            break;
         case 1:
            key = 23;
            break;
         case 2:
            key = 13;
            break;
         case 3:
            key = 67;
            break;
         default:
            key = 82;
         }

         buffer[index] = (char)(current ^ key);
      }

      return (new String(chars)).intern();
   }
}
