package unnamed;

final class Sampler {

    // FrameTable.transfer's step for a 91-slot info bag. What it does cannot be told from that one call.
    static final void apply(int index, Object[] info, byte check, int size, Object[] data) {
        throw new UnsupportedOperationException();
    }
}
