package unnamed;

final class Mover {

    // Whether the entry at the index is loaded, so Buffer.entries[index] can be drawn.
    static final boolean isReady(int[] keys, int check, int index) {
        return Buffer.entries[index] != null;
    }
}
