package unnamed;

final class Mover {

    // Whether the entry at the index is loaded, so Buffer.entries[index] can be drawn.
    static final boolean isReady(int[] keys, int check, int index) {
        return Buffer.entries[index] != null;
    }

    // Writes the display state into the login block (ObjectBuilder.runSequence). Its form is not known from that
    // caller: it writes nothing.
    static final void apply(Object[] state, Object[] buffer, int check) {
    }
}
