package unnamed;

final class IconDefinitions {

    // A mapscene's definition: file `id` of group 0 in the archive at defs[1]; its bytes: u16 sprite, s32 tint
    // (0 for none), u8 1 to stretch it over the loc's size. The record: [0] boolean[]{stretch}, [1] the sprite
    // archive (defs[2]), [2] int[]{tint, sprite}.
    static final Object[] get(int id, int check, Object[] defs) {
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, ArchiveLoader.load(0, (Object[]) defs[1], id, 0));
        int sprite = BitReader.read(buffer, false);
        int tint = BitReader.readInt(buffer, false);
        // Any byte other than 1 leaves the sprite unstretched.
        boolean stretch = ByteReader.read(0, buffer) == 1;
        // Every record holds the same sprite archive object as defs[2].
        return new Object[]{new boolean[]{stretch}, defs[2], new int[]{tint, sprite}};
    }
}
