package unnamed;

/**
 * It keeps no state, and refresh has no effect here.
 */
final class ScreenUpdater {

    // Refreshes the screen after a login block with a code below 13 (ObjectBuilder.sendLogin, which sets
    // ScreenFlags.pending). What it redraws is not known from that caller.
    static final void refresh(byte check) {
    }
}
