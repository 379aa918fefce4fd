package unnamed;

final class BufferOps {

    // Reached only from SoundChannel.clearSlot's odd length test, with no bag: what it does cannot be told.
    static final void reset(Object[] buffer, int check) {
        // Any call throws.
        throw new UnsupportedOperationException();
    }

    // A step of ArchiveStore.prepareState (no callers). What it does cannot be told from that one call.
    static final void prepare(Object[] state, int check) {
        // Any call throws.
        throw new UnsupportedOperationException();
    }
}
