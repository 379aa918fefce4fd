package unnamed;

final class Combiner {

    // FrameTable.transfer's step for an 87-slot info bag. What it does cannot be told from that one call.
    static final void combine(Object[] info, int check, int size, int index, Object[] data) {
        throw new UnsupportedOperationException();
    }
}
