package unnamed;

/**
 * It keeps no state, and flush has no effect on the framebuffer.
 */
final class Notifier {

    // Called when a framebuffer takes its size from its first attachment (ScriptRunner.processFrame). What it
    // notifies cannot be told from its callers, so it does nothing.
    static final void flush(byte check, Object[] framebuffer) {
    }
}
