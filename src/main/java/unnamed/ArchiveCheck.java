package unnamed;

final class ArchiveCheck {

    // Whether the entry can be had now, as Loader.loadBytes reads it (a file of an archive of one group, or a group
    // of one file).
    static final boolean isReady(int id, Object[] archive, int check) {
        // An empty byte array still counts as ready; only null means not.
        return Loader.loadBytes(id, archive, (byte) -99) != null;
    }
}
