package unnamed;

final class Mover {

    // Whether the entry at the index is loaded, so Buffer.entries[index] can be drawn.
    static final boolean isReady(int[] keys, int check, int index) {
        // An index outside Buffer.entries throws ArrayIndexOutOfBoundsException rather than
        // returning false.
        return Buffer.entries[index] != null;
    }

    // Worker.dispatch's step for a 91-slot bag. What it does cannot be told from that one call.
    static final void move(Object[] values, int count, int offset, byte check) {
        throw new UnsupportedOperationException();
    }

    // Reached only from Worker.buildArray's odd length test, with no bag: what it does cannot be told.
    static final void moveEntry(Object[] entry, int check, int value) {
        throw new UnsupportedOperationException();
    }

    // Writes the display state into the login block (ObjectBuilder.sendLogin). Its form is not known from that
    // caller: it writes nothing.
    static final void apply(Object[] state, Object[] buffer, int check) {
    }
}
