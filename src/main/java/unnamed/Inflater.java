package unnamed;

final class Inflater {

    // A stage of FrameDecoder.runStages; what it inflates is not known from that caller.
    static final void inflate(Object[] source, int check, Object[] stage, Object[] target) {
    }
}
