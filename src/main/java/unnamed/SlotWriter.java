package unnamed;

final class SlotWriter {

    // Called by FrameUpdater.applyState; what it writes is not known from that caller.
    static final void write(Object[] slots, byte check, int state, boolean flag) {
    }
}
