package unnamed;

/**
 * It keeps no state, and update changes nothing on the entity.
 */
final class PoseUpdater {

    // FrameUpdater.stepMovement's pose step; what it updates is not known from that caller.
    static final void update(int check, Object[] entity) {
    }
}
