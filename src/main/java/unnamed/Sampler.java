package unnamed;

/**
 * It keeps no state, and apply leaves both bags unchanged.
 */
final class Sampler {

    // FrameTable.transfer's step for a renderer bag of length 91 (as ShaderState.dispatchDraw hands such a bag to
    // PrimaryDrawer). What it transfers cannot be told from that one call, which passes only sizes and bags.
    static final void apply(int index, Object[] info, byte check, int size, Object[] data) {
    }
}
