package unnamed;

final class FloorDefinitions {

    // An overlay's definition: file `id` of group 0 in the archive at defs[1], null if it is empty. Its bytes: s32
    // colour, s32 texture, s32 second colour (HSL, -1 for none). The record: [2] int[]: [10] colour, [9] texture,
    // [8] second colour.
    static final Object[] get(int check, Object[] defs, int id) {
        byte[] data = ArchiveLoader.load(0, (Object[]) defs[1], id, 0);
        if (data == null || data.length == 0) {
            return null;
        }
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, data);
        int[] values = new int[11];
        values[10] = BitReader.readInt(buffer, false);
        values[9] = BitReader.readInt(buffer, false);
        values[8] = BitReader.readInt(buffer, false);
        return new Object[]{null, null, values};
    }
}
