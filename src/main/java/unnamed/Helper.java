package unnamed;

final class Helper {

    // Worker.dispatch's step for an 87-slot bag. What it does cannot be told from that one call.
    static final void apply(int count, boolean check, Object[] values, int offset) {
        throw new UnsupportedOperationException();
    }
}
