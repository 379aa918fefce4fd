package unnamed;

final class LocDefinitions {

    // A loc's definition for the world map: file `id` of group 0 in the archive at defs[1]. Its bytes: u16 mapscene,
    // u16 map icon (65535 for none), u8 size x, u8 size y, u8 flags (1 red wall, 2 the mapscene turns with the loc,
    // 4 the mapscene follows the mirror flag, 8 mirrored), u8 n and, when n > 0, u16 variable and n u16 loc ids.
    // The record: [9] int[]: [36] mapscene, [33] map icon, [0]/[39] size x/y, [24] 1 for a red wall;
    // [8] boolean[]: [11] turns, [15] follows, [4] mirrored; [4] int[]{variable, ids} or null.
    static final Object[] get(Object[] defs, int id, byte check) {
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, ArchiveLoader.load(0, (Object[]) defs[1], id, 0));
        int[] values = new int[40];
        boolean[] flags = new boolean[16];
        // Both ids map 65535 to -1, so -1 means none in the record.
        values[36] = readId(buffer);
        values[33] = readId(buffer);
        values[0] = ByteReader.read(0, buffer);
        values[39] = ByteReader.read(0, buffer);
        int bits = ByteReader.read(0, buffer);
        values[24] = bits & 1;
        flags[11] = (bits & 2) != 0;
        flags[15] = (bits & 4) != 0;
        flags[4] = (bits & 8) != 0;
        // A count of zero leaves [4] null, meaning the loc has no transforms.
        int[] transforms = null;
        int count = ByteReader.read(0, buffer);
        if (count > 0) {
            // Slot 0 holds the variable, so n ids need n + 1 slots.
            transforms = new int[count + 1];
            // The variable is read as a plain u16; 65535 stays 65535, unlike the ids.
            transforms[0] = BitReader.read(buffer, false);
            for (int i = 1; i <= count; i++) {
                // An id of 65535 becomes -1, which LocTransforms.resolve turns into no loc.
                transforms[i] = readId(buffer);
            }
        }
        Object[] def = new Object[10];
        def[4] = transforms;
        def[8] = flags;
        def[9] = values;
        return def;
    }

    private static int readId(Object[] buffer) {
        int id = BitReader.read(buffer, false);
        return id == 65535 ? -1 : id;
    }
}
