package unnamed;

final class AnimationStep {

    // FrameUpdater.stepMovement's animation step with the step's flag and angle and the pose; what it does is not
    // known from that caller (no sequence definitions are held).
    static final void apply(int flags, int pose, int check, Object[] entity, int angle) {
    }
}
