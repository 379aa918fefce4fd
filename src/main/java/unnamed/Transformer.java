package unnamed;

final class Transformer {

    // The last stage of FrameDecoder.runStages; what it transforms is not known from that caller.
    static final void transform(Object[] stage, int value, Object[] target, byte check) {
    }
}
