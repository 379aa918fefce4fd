package unnamed;

final class Buffers {

    // Drops the stream's head block (SlotReader.read) and starts the next one at its first sample.
    static final void advance(Object[] stream, int check) {
        ((LinkedNode) ((Object[]) stream[2])[0]).next.unlink(0);
        ((int[]) stream[0])[0] = 0;
    }
}
