package unnamed;

/**
 * A holder of the static check only; it keeps no state of its own.
 */
final class FlagChecker {

    // A test of ArchiveStore.checkMask (no callers). What it tests cannot be told from that one call.
    static final boolean check(int value, int flags, int check) {
        throw new UnsupportedOperationException();
    }
}
