/*
 * A Java handle on a natively created buffer of a fixed width and height, driven as both a
 * Tickable and a Drawable. The constructor asks native code to create it, o passes the nativeid
 * handle and a visibility flag to native code, and each tick calls o(false). Finalisation hands
 * the object to NativeReleaser while its handle is non-zero.
 */
package unnamed;

final class NativeBuffer2 implements Tickable, Drawable {
    private int width;
    private int height;

    private final native void ga(int width, int height);

    @Override
    public final void o(boolean visible) {
        UA(this.nativeid, visible);
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    private final native void UA(long nativeId, boolean visible);

    @Override
    public final int getWidth() {
        return this.width;
    }

    /**
     * A zero handle means there is nothing native to release, so NativeReleaser is skipped.
     */
    @Override
    protected final void finalize() {
        if (this.nativeid != 0L) {
            NativeReleaser.release(this, (byte) 69);
        }
    }

    @Override
    public final void tick() {
        o(false);
    }

    /**
     * Field initialisers run before the constructor body, so a value stored here during ga is not
     * reset to zero.
     */
    long nativeid = 0L;

    NativeBuffer2(int pwidth, int pheight) {
        this.width = pwidth;
        this.height = pheight;
        ga(pwidth, pheight);
    }
}
