/*
 * Java handle for a native renderable, released through NativeReleaser on finalization only when
 * nativeid is nonzero.
 */
package unnamed;

final class NativeRenderable extends TriangleRef implements Drawable {
  long nativeid;

  @Override
  protected final void finalize() {
    if (0 != nativeid) {
      NativeReleaser.release(this, (byte) 19);
    }
  }

  NativeRenderable(Context context) {}

  @Override
  public final native void o(boolean visible);
}
