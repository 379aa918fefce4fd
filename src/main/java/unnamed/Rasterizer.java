/*
 * The base of a drawing back end. Subclasses supply the primitives, size queries and target, and
 * the final helpers here fill in default arguments and delegate to them. The rotated helpers turn
 * a scale and angle into three corner points of the image (top-left, top-right, bottom-left)
 * around a pivot, then pass those corners to drawTransformed or to drawMapped.
 */
package unnamed;

abstract class Rasterizer {
    /**
     * The pivot is the image centre, from getWidth2 and getHeight2, and the defaults 1, 0, 1 are
     * passed for palette, alpha and size.
     */
    final void drawCentered(float x, float y, int scale, int angle) {
        drawRotatedCore(x, y, getWidth2() / 2.0F, getHeight2() / 2.0F, scale, angle, 1, 0, 1);
    }

    final void drawCenteredStyled(float x, float y, int scale, int angle, int paletteOverride, int alphaOverride,
            int sizeOverride) {
        drawRotatedCore(x, y, getWidth2() / 2.0F, getHeight2() / 2.0F, scale, angle, paletteOverride, alphaOverride,
                sizeOverride);
    }

    abstract void fillPolygon(int x, int y, int width, int height, int paletteOverride, int alphaOverride,
            int sizeOverride);

    final void drawRect(int x, int y, int width, int height, int paletteOverride, int alphaOverride,
            int sizeOverride) {
        drawRectCore(x, y, width, height, paletteOverride, alphaOverride, sizeOverride, 1);
    }

    abstract int getClipMode();

    protected Rasterizer() {}

    /**
     * Fills with the same default trio (1, 0, 1) used by the other shorthand helpers.
     */
    final void drawSimple(int x, int y, int width, int height) {
        fillPolygon(x, y, width, height, 1, 0, 1);
    }

    final void drawTransformed(float x0, float y0, float x1, float y1, float x2, float y2, int paletteOverride,
            int alphaOverride, int sizeOverride) {
        drawTransformedCore(x0, y0, x1, y1, x2, y2, paletteOverride, alphaOverride, sizeOverride, 1);
    }

    abstract void drawLine(int x0, int y0, int x1, int y1, int color, int alpha);

    /**
     * Same corner maths as drawRotatedCore, but the result goes to drawMapped together with a
     * RenderBatch.
     */
    final void drawRotated(float x, float y, float pivotX, float pivotY, int scale, int angle, RenderBatch player,
            int paletteOverride, int alphaOverride) {
        // A zero scale would collapse every corner onto the pivot, so nothing is drawn.
        if (scale == 0) {
            return;
        }
        // angle is given in 1/65536 of a full turn
        double radians = (angle & 0xffff) * 9.587379924285257e-05;
        // Scale is fixed point with 4096 as 1.0, which is why every corner below is divided by
        // 4096.
        float sin = (float) Math.sin(radians) * scale;
        float cos = (float) Math.cos(radians) * scale;

        // With angle 0 and scale 4096, the corners are (x - pivotX, y - pivotY), (x + width -
        // pivotX, y - pivotY) and (x - pivotX, y + height - pivotY), i.e. the unrotated image
        // placed with its pivot at (x, y).
        drawTexturedCore((-pivotX * cos + -pivotY * sin) / 4096.0F + x, (-(-pivotX) * sin + -pivotY * cos) / 4096.0F + y,
                ((getWidth2() - pivotX) * cos + -pivotY * sin) / 4096.0F + x,
                (-(getWidth2() - pivotX) * sin + -pivotY * cos) / 4096.0F + y,
                (-pivotX * cos + (getHeight2() - pivotY) * sin) / 4096.0F + x,
                (-(-pivotX) * sin + (getHeight2() - pivotY) * cos) / 4096.0F + y, player, paletteOverride,
                alphaOverride);
    }

    final void drawAt(int x, int y) {
        drawLineSegment(x, y, 1, 0, 1);
    }

    abstract void drawPoint(int x, int y, int color);

    final void drawBox(int x, int y, int width, int height) {
        drawRectCore(x, y, width, height, 1, 0, 1, 1);
    }

    abstract void drawPixels(int[] pixels);

    abstract Resettable getTarget();

    /**
     * Three corners are enough to fix the parallelogram the image is drawn into; the fourth
     * follows from them.
     */
    private final void drawRotatedCore(float x, float y, float pivotX, float pivotY, int scale, int angle,
            int paletteOverride, int alphaOverride, int sizeOverride) {
        if (scale == 0) {
            return;
        }
        // angle is given in 1/65536 of a full turn
        double radians = (angle & 0xffff) * 9.587379924285257e-05;
        float sin = (float) Math.sin(radians) * scale;
        float cos = (float) Math.cos(radians) * scale;

        // The corners go through drawTransformed, which adds mode 1 before calling
        // drawTransformedCore.
        drawTransformed((-pivotX * cos + -pivotY * sin) / 4096.0F + x, (-(-pivotX) * sin + -pivotY * cos) / 4096.0F + y,
                ((getWidth2() - pivotX) * cos + -pivotY * sin) / 4096.0F + x,
                (-(getWidth2() - pivotX) * sin + -pivotY * cos) / 4096.0F + y,
                (-pivotX * cos + (getHeight2() - pivotY) * sin) / 4096.0F + x,
                (-(-pivotX) * sin + (getHeight2() - pivotY) * cos) / 4096.0F + y, paletteOverride, alphaOverride,
                sizeOverride);
    }

    abstract void drawMapped(float x0, float y0, float x1, float y1, float x2, float y2, int mode, RenderBatch surface,
            int paletteOverride, int sizeOverride);

    abstract void drawSpriteAt(int x, int y, RenderBatch surface, int paletteOverride, int sizeOverride);

    abstract void drawLineSegment(int x, int y, int paletteOverride, int alphaOverride, int sizeOverride);

    final void drawTextured(float x, float y, int scale, int angle, RenderBatch player, int paletteOverride,
            int alphaOverride) {
        drawRotated(x, y, getWidth2() / 2.0F, getHeight2() / 2.0F, scale, angle, player, paletteOverride,
                alphaOverride);
    }

    abstract void fillRect(int x, int y, int width, int height);

    abstract int getHeight2();

    abstract void drawTransformedCore(float x0, float y0, float x1, float y1, float x2, float y2,
            int paletteOverride, int alphaOverride, int sizeOverride, int mode);

    abstract int getDepth();

    /**
     * Always calls drawMapped with mode 1, passing paletteOverride and sizeOverride through in
     * that order.
     */
    private final void drawTexturedCore(float x0, float y0, float x1, float y1, float x2, float y2, RenderBatch surface,
            int paletteOverride, int sizeOverride) {
        drawMapped(x0, y0, x1, y1, x2, y2, 1, surface, paletteOverride, sizeOverride);
    }

    abstract void drawRectCore(int x, int y, int width, int height, int paletteOverride, int alphaOverride,
            int sizeOverride, int mode);

    abstract int getWidth2();
}
