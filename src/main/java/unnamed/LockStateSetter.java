package unnamed;

final class LockStateSetter {

    // Sets a renderer state before a quad is drawn (RenderUtil.drawTexturedQuad); which one is not known
    // from that caller.
    static final void set(boolean value, Object[] renderer) {
    }
}
