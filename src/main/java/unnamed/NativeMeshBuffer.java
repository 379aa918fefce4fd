package unnamed;

final class NativeMeshBuffer extends Surface implements Drawable {
  long nativeid;

  private final native void R(Context context, Palette palette, int dlLen,
      int mntLen, int[] dl, int[] mnt);

  @Override
  public final native void o(boolean visible);

  @Override
  protected final void finalize() {
    if (0 != nativeid) {
      Release.free(this, (byte) 125);
    }
  }

  NativeMeshBuffer(Context context, Palette palette, int dlLen, int mntLen, int[] dl, int[] mnt) {
    R(context, palette, dlLen, mntLen, dl, mnt);
  }
}
