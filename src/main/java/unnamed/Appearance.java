package unnamed;

final class Appearance {

    // FrameUpdater.stepMovement's appearance step; what it refreshes is not known from that caller.
    static final void refresh(Object[] entity, byte check) {
    }
}
