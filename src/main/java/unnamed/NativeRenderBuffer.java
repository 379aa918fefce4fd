/*
 * A Rasterizer whose drawing, sizing and smoothing calls forward to native methods, passing the
 * nativeid handle. Each constructor hands its arguments straight to a native initializer. Sprite
 * and mapped draws cast the RenderBatch to NativeMeshBuffer and pass that object's own handle. The
 * pooled flag is set only by the width/height constructor; it decides whether getTarget returns
 * this and is passed to the mapped-draw native. Finalization releases the native side through
 * NativeReleaser when the handle is nonzero.
 */
package unnamed;

final class NativeRenderBuffer extends Rasterizer implements Drawable, Resettable {
  /**
   * Fixed at construction; it is true only when the width/height constructor gets pool = true, and
   * the other constructors leave it false.
   */
  private boolean pooled = false;
  /**
   * Handle passed to every per-instance native draw and size call; zero means finalize releases
   * nothing.
   */
  long nativeid;

  private final native int g(long nativeid);

  private final native int t(long nativeid);

  private final native int ka(long nativeid);

  private final native int F(long nativeid);

  private final native void la(long nativeid, boolean smooth);

  private final native void E(long nativeid, int x, int y, int w, int h);

  private final native void q(long nativeid, int x, int y, int color);

  private final native void B(long nativeid, int x, int y, int w, int h, int col, int idc);

  private final native void m(Scene scene, int palette, int size, int id, int mat, boolean bol);

  private final native void f(
      long nativeid, int x, int y, int u, int v, int color);

  private final native void R(
      Scene scene, int[] array, int offset, int x, int y, int z, boolean bol);

  private final native void OA(Scene scene, int w, int h);

  private final native void XA(long nativeid, int[] pixels);

  private final native void pa(
      long nativeid,
      float dstX1,
      float dstY1,
      float dstX2,
      float dstY2,
      float dstX3,
      float dstY3,
      int extent,
      long source,
      int srcX,
      int srcY,
      boolean transform);

  private final native void L(
      long nativeid, int x, int y, long sprite, int srcX, int srcY);

  private final native void HA(
      long nativeid, float dstX1, float dstY1, float dstX2, float dstY2, float dstX3, float dstY3, int flags, int x, int y, int color);

  private final native void b(
      long nativeid, int x1, int y1, int x2, int y2, int x3, int y3, int extent, int source);

  private final native void ia(
      long nativeid, int x1, int y1, int x2, int y2, int x3, int y3, int color);

  private final native void ca(
      Scene scene, int[] byteTable, byte[] palettea, byte[] paletteb, int flags, int packeda, int packedb, int x);

  /**
   * Pixels, offset and the three coordinates go to native R unchanged, with flipY as its boolean.
   */
  NativeRenderBuffer(Scene scene, int[] pixels, int offset, int x, int y, int z, boolean flipY) {
    this.R(scene, pixels, offset, x, y, z, flipY);
  }

  NativeRenderBuffer(
      Scene scene, int[] byteTable, byte[] palettea, byte[] paletteb, int flags, int x, int y, int z) {
    this.ca(scene, byteTable, palettea, paletteb, flags, x, y, z);
  }

  /**
   * The flag is stored before the native initializer runs.
   */
  NativeRenderBuffer(Scene scene, int w, int h, boolean pool) {
    this.pooled = pool;
    this.OA(scene, w, h);
  }

  NativeRenderBuffer(Scene scene, int palette, int size, int id, int mat, boolean bol) {
    this.m(scene, palette, size, id, mat, bol);
  }

  // The empty border around the sprite within its full frame.
  final void setMargins(int left, int top, int right, int bottom) {
    // Forwards the four margins to fillRect, so they reach native E as x, y, w and h.
    this.fillRect(left, top, right, bottom);
  }

  @Override
  final int getDepth() {
    // getDepth and getHeight both return native t, and getClipMode and getWidth both return native
    // g, so each pair always gives the same value.
    return this.t(this.nativeid);
  }

  @Override
  final int getClipMode() {
    return this.g(this.nativeid);
  }

  @Override
  final void drawLine(int x1, int y1, int x2, int y2, int cx, int cy) {
    this.B(this.nativeid, x1, y1, x2, y2, cx, cy);
  }

  @Override
  final void drawMapped(float x1, float y1, float x2, float y2, float x3, float y3, int extent, RenderBatch source, int srcX, int srcY) {
    // The source must be a NativeMeshBuffer or the cast throws ClassCastException; pooled is
    // passed as the last native argument.
    this.pa(
        this.nativeid, x1, y1, x2, y2, x3, y3, extent, ((NativeMeshBuffer) source).nativeid, srcX, srcY, this.pooled);
  }

  @Override
  final void drawPixels(int[] pixels) {
    this.XA(this.nativeid, pixels);
  }

  @Override
  final Resettable getTarget() {
    // Returns itself as the reset target only when pooled; otherwise it returns null.
    if (this.pooled)
      return this;
    return null;
  }

  @Override
  final void drawSpriteAt(int x, int y, RenderBatch sprite, int srcX, int srcY) {
    // Same cast rule as drawMapped: the sprite's native handle is passed, not the object.
    this.L(this.nativeid, x, y, ((NativeMeshBuffer) sprite).nativeid, srcX, srcY);
  }

  @Override
  final void drawTransformedCore(
      float x1, float y1, float x2, float y2, float x3, float y3, int extent, int radius, int srcX, int srcY) {
    this.HA(this.nativeid, x1, y1, x2, y2, x3, y3, extent, radius, srcX, srcY);
  }

  @Override
  public final void o(boolean smooth) {
    this.la(this.nativeid, smooth);
  }

  @Override
  public final int getHeight() {
    return this.t(this.nativeid);
  }

  @Override
  public final int getWidth() {
    return this.g(this.nativeid);
  }

  @Override
  final int getHeight2() {
    // getHeight2 and getWidth2 read natives F and ka, which are separate from the t and g behind
    // getHeight and getWidth.
    return this.F(this.nativeid);
  }

  @Override
  final int getWidth2() {
    return this.ka(this.nativeid);
  }

  @Override
  final void drawPoint(int x, int y, int color) {
    this.q(this.nativeid, x, y, color);
  }

  @Override
  final void fillRect(int x, int y, int w, int h) {
    this.E(this.nativeid, x, y, w, h);
  }

  @Override
  final void drawLineSegment(int x1, int y1, int x2, int y2, int color) {
    this.f(this.nativeid, x1, y1, x2, y2, color);
  }

  @Override
  final void drawRectCore(
      int x1, int y1, int x2, int y2, int x3, int y3, int extent, int source) {
    this.b(this.nativeid, x1, y1, x2, y2, x3, y3, extent, source);
  }

  @Override
  final void fillPolygon(
      int x1, int y1, int x2, int y2, int x3, int y3, int color) {
    this.ia(this.nativeid, x1, y1, x2, y2, x3, y3, color);
  }

  @Override
  public final void tick() {}

  @Override
  protected final void finalize() {
    // A zero handle skips release, so a buffer that has no native state is never handed to
    // NativeReleaser.
    if (0L != this.nativeid) {
      NativeReleaser.release(this, (byte) 76);
    }
  }
}
