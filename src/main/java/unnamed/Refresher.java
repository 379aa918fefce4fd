package unnamed;

/**
 * It keeps no state; refresh is its only member.
 */
final class Refresher {

    // Hands a length-6 framebuffer that is bound again to its renderer (ScriptRunner.processFrame); that
    // renderer is not among the files (nothing makes a RenderContext), so what it sends cannot be told.
    static final void refresh(byte check, Object[] framebuffer) {
        throw new UnsupportedOperationException();
    }
}
