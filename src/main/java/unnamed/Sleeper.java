package unnamed;

final class Sleeper {

    // The record of the entry (see ArchiveCheck), as a buffer over its bytes; null while it is not there.
    static final Object[] load(int id, Object[] archive, int check) {
        byte[] data = Loader.loadBytes(id, archive, (byte) -99);
        return data == null ? null : BufferSetup.wrap(new Object[3], (byte) -99, data);
    }
}
