package unnamed;

final class FrameDispatcher {

    // The step of FrameDecoder.runStages that Merger.merge hands the frame to, with the source's current entry
    // and the target. What it does with them cannot be told from the program.
    static final void dispatch(Object[] entry, Object[] frame, int check, Object[] target) {
        throw new UnsupportedOperationException();
    }
}
