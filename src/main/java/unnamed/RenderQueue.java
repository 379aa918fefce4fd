package unnamed;

final class RenderQueue {

    // Called by FrameUpdater.updateFrame with the mode of each case; what it submits is not known from that caller.
    static final void submit(int check, int mode, Object[] slots, int mode2) {
    }
}
