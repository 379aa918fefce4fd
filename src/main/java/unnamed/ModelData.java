package unnamed;

final class ModelData {
    short[] shortsC;
    byte[] bytes;
    short[] shortsA;
    short[] shortsD;
    int version;

    // Model `id` of the archive (its group, file 0), or null while the file is not there. How the file
    // decodes into a model cannot be told from the program.
    static final ModelData load(Object[] archive, int id, int check) {
        if (ArchiveLoader.load(id, archive, 0, 0) == null) {
            return null;
        }
        throw new UnsupportedOperationException();
    }

    // Brings a model of an older format (version below 13) up to date; the formats are not known.
    final void upgrade(int check) {
        throw new UnsupportedOperationException();
    }
}
