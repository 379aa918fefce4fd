/*
 * Java handle for a native mesh: the constructor passes the context, palette, two int arrays and
 * their lengths to native code. Finalization releases the native side only when nativeid is
 * nonzero.
 */
package unnamed;

final class NativeMeshBuffer extends RenderBatch implements Drawable {
  long nativeid;

  private final native void R(Context context, Surface palette, int dlLen,
      int mntLen, int[] dl, int[] mnt);

  @Override
  public final native void o(boolean visible);

  @Override
  protected final void finalize() {
    if (0 != nativeid) {
      NativeReleaser.release(this, (byte) 125);
    }
  }

  NativeMeshBuffer(Context context, Surface palette, int dlLen, int mntLen, int[] dl, int[] mnt) {
    R(context, palette, dlLen, mntLen, dl, mnt);
  }
}
