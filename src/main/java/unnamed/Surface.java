package unnamed;

final class Surface extends ArrayStore implements Drawable {
    long nativeid;
    // The textures the surface draws into; [0] is the one ModelRenderer.drawModel draws over.
    Object[] textures;

    // Frees the native peer if one was created.
    @Override
    protected final void finalize() {
        try {
            if (0L != this.nativeid) {
                NativeReleaser.release(this, (byte) 125);
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    private final native void U(Scene scene, int i);

    @Override
    public final native void o(boolean visible);

    final native void oa();

    final native void a();

    Surface(Scene scene, int i) {
        try {
            this.U(scene, i);
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
