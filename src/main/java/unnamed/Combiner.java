package unnamed;

final class Combiner {

    // FrameTable.transfer's step for a renderer bag of length 87 (as ShaderState.dispatchDraw hands such a bag to
    // SecondaryDrawer). What it transfers cannot be told from that one call, which passes only sizes and bags.
    static final void combine(Object[] info, int check, int size, int index, Object[] data) {
    }
}
