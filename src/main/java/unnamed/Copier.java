package unnamed;

/**
 * Its one stage has an empty body, so source and target are left as they were.
 */
final class Copier {

    // A stage of FrameDecoder.runStages; what it copies is not known from that caller.
    static final void copy(int check, Object[] source, Object[] target, int index, Object[] extra) {
    }
}
