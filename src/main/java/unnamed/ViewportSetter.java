package unnamed;

final class ViewportSetter {

    // Reached only from an opaque branch of RenderUtil.drawTexturedQuad, with constant arguments.
    static final void set(int a, byte check, int b, int c, Object[] state, int d, int e) {
        throw new UnsupportedOperationException();
    }
}
