package unnamed;

/**
 * A holder for one static step; it keeps no state of its own.
 */
final class Mixer {

    // A step of ArchiveStore.prepareState (no callers). What it does cannot be told from that one call.
    static final void mix(int size, int value, int check, Object[] state) {
        throw new UnsupportedOperationException();
    }
}
