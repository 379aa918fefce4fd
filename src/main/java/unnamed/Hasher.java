package unnamed;

final class Hasher {

    // A step of ArchiveStore.prepareState (no callers). What it makes cannot be told from that one call.
    static final Object hash(int check, Object[] state) {
        throw new UnsupportedOperationException();
    }
}
