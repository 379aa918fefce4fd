package unnamed;

final class Validator2 {

    // A step of ArchiveStore.prepareState (no callers). What it does cannot be told from that one call.
    static final void validate(int check, Object[] state) {
        throw new UnsupportedOperationException();
    }
}
