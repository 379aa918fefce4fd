package unnamed;

final class ModelData {
    short[] shortsC;
    byte[] bytes;
    short[] shortsA;
    short[] shortsD;
    int version;

    ModelData() {
    }

    // Model `id` of the archive (its group, file 0), or null while the file is not there. The file (README "Data"):
    // u8 version; shortsA, shortsC, shortsD, each a u16 count and that many 16-bit values; a u16 count and the bytes.
    static final ModelData load(Object[] archive, int id, int check) {
        byte[] file = ArchiveLoader.load(id, archive, 0, 0);
        if (file == null) {
            return null;
        }
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, file);
        ModelData model = new ModelData();
        model.version = ByteReader.read(0, buffer);
        model.shortsA = readShorts(buffer);
        model.shortsC = readShorts(buffer);
        model.shortsD = readShorts(buffer);
        model.bytes = new byte[BitReader.read(buffer, false)];
        for (int i = 0; i < model.bytes.length; i++) {
            model.bytes[i] = (byte) ByteReader.read(0, buffer);
        }
        return model;
    }

    private static short[] readShorts(Object[] buffer) {
        short[] values = new short[BitReader.read(buffer, false)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (short) BitReader.read(buffer, false);
        }
        return values;
    }

    // Brings a model of an older version (below 13) up to date. The file holds the same fields in every version, so
    // only its version changes.
    final void upgrade(int check) {
        version = 13;
    }
}
