package unnamed;

import java.awt.Canvas;
import java.util.HashMap;

// The renderer: Scene is its native implementation. It keeps the surface of each canvas it draws on.
abstract class Context {
    /**
     * Set by the constructor; the native renderer reads its textures through it.
     */
    ResourceProvider textures;
    /**
     * The canvas last made visible. Only setVisibleCanvas sets it, and dispose leaves it as it is.
     */
    Canvas canvas;
    /**
     * One surface per canvas, keyed by the Canvas object itself; adding a canvas again replaces
     * its entry in the map.
     */
    private final HashMap<Canvas, NativeSurface> surfaces = new HashMap<Canvas, NativeSurface>();
    /**
     * The surface that getSurfaceAt, getDrawTarget and getCurrent return. It is null until
     * setCurrent is called, and null again after dispose.
     */
    private NativeSurface current;

    Context(ResourceProvider provider) {
        textures = provider;
    }

    /**
     * The surface comes from the native implementation at the width and height given.
     */
    final void addCanvas(byte check, Canvas canvas, int width, int height) {
        surfaces.put(canvas, createSurface(canvas, width, height));
    }

    // Draws on the canvas from now on.
    final void setVisibleCanvas(boolean visible, Canvas canvas) {
        this.canvas = canvas;
        // The canvas must have been added first: for an unknown canvas get gives null and present
        // throws NullPointerException.
        surfaces.get(canvas).present();
    }

    final NativeSurface getSurfaceAt(int index) {
        return current;
    }

    /**
     * The current surface doubles as the draw target, so this is null whenever no surface is
     * current.
     */
    final Dimensioned getDrawTarget(byte check) {
        return current;
    }

    final NativeSurface getCurrent(byte check) {
        return current;
    }

    final void setCurrent(NativeSurface surface) {
        // Nothing here checks that the surface belongs to one of the added canvases; null is
        // accepted.
        current = surface;
    }

    // The Updater bound as the draw target: nothing in the program binds one.
    final Updater findLink(byte check) {
        return null;
    }

    final Context F() {
        return this;
    }

    // The world map's drawing (Display) on the renderer's primitives: T and HA draw a horizontal and a vertical run
    // of len pixels, r fills a rectangle (also MinimapMarker's fillRect: x, y, width, height, ARGB, mode), oa fills
    // a cell with two colours through a shape mask, B draws a line, onFrameEnd a line of a given width.
    final void drawHorizontalLine(int x, int y, int len, int colour, int mode) {
        T(x, y, len, colour, mode);
    }

    final void drawVerticalLine(int x, int y, int len, int colour, int mode) {
        HA(x, y, len, colour, mode);
    }

    final void fillRect(int x, int y, int width, int height, int colour, int mode) {
        r(x, y, width, height, colour, mode);
    }

    final void fillShape(int x, int y, int width, int height, int colour, int background, byte[] mask, int maskSize, int hint) {
        oa(x, y, width, height, colour, background, mask, maskSize, hint);
    }

    final void drawThickLine(int x1, int y1, int x2, int y2, int colour, int mode, int width, int a, int b) {
        onFrameEnd(x1, y1, x2, y2, colour, mode, width, a, b);
    }

    // Drawn in mode 1, as Display draws its lines of a given width.
    final void drawLine(int y2, int y1, int colour, int x2, int x1, int check) {
        // Arguments arrive as y2, y1, colour, x2, x1 and go on in x1, y1, x2, y2 order. Keep this
        // order when adding callers.
        drawTransformedBatch(x1, y1, x2, y2, colour, 1);
    }

    // Relighting the cells of a mesh is the native renderer's work.
    void refreshCell(AbstractMesh mesh, int x, int y) {
    }

    void refreshRegion(AbstractMesh mesh, int x, int y, int left, int top, int right, int bottom, int radius, boolean[][] mask) {
    }

    final void dispose(byte check) {
        // Each surface is freed before the map is cleared, so a second dispose finds nothing left
        // to free.
        for (NativeSurface surface : surfaces.values()) {
            surface.dispose();
        }
        surfaces.clear();
        // The getters return null from here until setCurrent is called again.
        current = null;
        // The renderer's own release comes only after all its surfaces are gone.
        release();
    }

    // The calls an off-screen sprite render makes (MinimapMarker), on the renderer's members of the same shape:
    // saveClip is the clip read (left, top, right, bottom) that EnvelopeMixer makes with TA; which of V and JA sets
    // the clip, and which of g and Z sets the mode, no caller shows.
    final void saveClip(int[] clip) {
        TA(clip);
    }

    final void setClip(int left, int top, int right, int bottom) {
        V(left, top, right, bottom);
    }

    final void setMode(int mode, int value) {
        g(mode, value);
    }

    final void setAmbient(float ambient) {
        ka(ambient);
    }

    final void setLight(int rgb, float intensity, float scatter, int x, int y, int z) {
        FA(rgb, intensity, scatter, x, y, z);
    }

    // A projection and a model transform of the kinds the renderer starts with (Scene's constructor).
    final Object[] newProjection() {
        // Each call passes a fresh two-slot array, so two projections made here do not share their
        // bag.
        return PoolOps.create(-45, new Object[2]);
    }

    final Object[] newTransform() {
        // A fresh two-slot array per call, as with newProjection.
        return ArrayUtil2.create(new Object[2], -9288);
    }

    /**
     * The members below are the native renderer's work. Scene implements them, and the final
     * methods above only forward to them.
     */
    abstract Rasterizer createPrimitiveFromIndices(int n, int n2, int n3, int n4, boolean b);
    abstract int XA();
    abstract boolean isBlending();
    abstract void setSurface(ArrayStore store);
    abstract void allocate(int bufferCapacity);
    abstract void projectChecked(float x, float y, float z, float[] out);
    abstract boolean isSoftwareRaster();
    abstract void projectBatch(float x, float y, float z, float[] out);
    abstract void onEnd();
    abstract void HA(int p0, int p1, int p2, int p3, int p4);
    abstract void drawAt(int n, int n2);
    abstract AbstractMesh createIndexedBatch(int sizeX, int sizeY, int[][] cells, int[][] extra, int tileSize, int depth, int levels);
    abstract RenderBatch createSpriteBatch(int n, int n2, int[] array, int[] array2);
    abstract void drawBatchClipped(int n, int n2, int n3, int n4, int n5, int n6, RenderBatch renderBatch, int n7, int n8, int n9, int n10, int n11);
    abstract void oa(int p0, int p1, int p2, int p3, int p4, int p5, byte[] p6, int p7, int p8);
    abstract Object[] blendState(Object[] array, Object[] array2, float n, Object[] array3);
    abstract void onDetach();
    abstract int[] Y(int p0, int p1, int p2, int p3);
    abstract void setBounds(int x, int y, int width, int height);
    abstract void drawRectOutline(int x, int y, int width, int height, int colour, int mode);
    abstract boolean isReady();
    abstract Tickable createColorSpan(int width, int height);
    abstract void ka(float p0);
    abstract boolean isAttachedState();
    abstract void drawParamsAt(int n, Object[] array);
    abstract void applyParamsAt(int n, Object[] array);
    abstract void setCamera(Object[] camera);
    abstract void setProjection(Object[] projection);
    abstract void p(int p0, int p1, int p2);
    abstract int maskFlags(int flags, int wanted);
    abstract DrawSet createDrawSet(Object[] metrics, IndexedSprite[] glyphs, boolean b);
    abstract Object[] newDrawState();
    abstract void FA(int p0, float p1, float p2, float p3, float p4, float p5);
    abstract void setState2(Object[] array);
    abstract boolean isVisible();
    abstract void fillVertexData(int count, Object[][] lights);
    abstract void onBounds(float n, float n2, float n3, float n4, float n5, float n6);
    abstract boolean isFlushing();
    abstract boolean isLocked();
    abstract Object[] getCamera();
    abstract void PA(int[] p0);
    abstract int getRendererType();
    abstract boolean isDoubleBuffered();
    abstract boolean isRenderable();
    abstract void j(int p0);
    abstract void TA(int[] p0);
    abstract void projectPoint(float x, float y, float z, float[] out);
    abstract void S(int p0, int p1, int p2, int p3, int p4);
    abstract void setState(boolean b);
    abstract void T(int p0, int p1, int p2, int p3, int p4);
    abstract boolean isAttached();
    abstract Rasterizer createPrimitive(IndexedSprite sprite, boolean b);
    abstract boolean isDirty();
    abstract void drawStrip(int n, int n2, int n3, int n4, int n5, int n6, int n7);
    abstract Rasterizer createRenderBuffer(int width, int height, boolean b, boolean pooled);
    abstract void ra();
    abstract void a();
    abstract void onPause();
    abstract boolean isOpen();
    abstract void renderNodes(Object[] array);
    abstract Object[] getCachedState();
    abstract Object[] getStateArray();
    abstract void r(int p0, int p1, int p2, int p3, int p4, int p5);
    abstract boolean isHardwareAccelerated();
    abstract Object[] getProjection();
    abstract Resettable getPrimitiveView(int width, int height);
    abstract void drawNative(int n, int n2, int n3, int n4, int n5, int n6, RenderBatch renderBatch, int n7, int n8);
    abstract void drawParams(int slot);
    abstract boolean isTextured();
    abstract void c(boolean p0);
    abstract void V(int p0, int p1, int p2, int p3);
    abstract void JA(int p0, int p1, int p2, int p3);
    abstract void onFrameEnd(int n, int n2, int n3, int n4, int n5, int n6, int n7, int n8, int n9);
    abstract void onTransform(int n, int n2, float n3, int n4, int n5, float n6, int n7, int n8, float n9, int n10, int n11, int n12, int n13);
    abstract void flushSlot(int slot);
    abstract Object[] nullDraw(int n, int n2, int n3, int n4, int n5, int n6);
    abstract ArrayStore createStore(int i);
    abstract void initScale();
    abstract boolean isPaused();
    abstract int combineFlags(int flags, int added);
    abstract void onViewport(int n, int n2, int n3, int n4);
    abstract NativeSurface createSurface(Canvas canvas, int width, int height);
    abstract void g(int p0, int p1);
    abstract void Z(int p0, int p1);
    abstract Updater createStateHolder();
    abstract void drawTransformedBatch(int x1, int y1, int x2, int y2, int colour, int mode);
    abstract void UA(float p0, float p1);
    abstract void EA(int p0, RenderBatch p1, int p2, int p3);
    abstract AsyncDraw createGeometry(ModelData model, int flags, int lighting, int ambient, int contrast);
    abstract void allocateSlots(int count);
    abstract void onResize(boolean b);
    abstract void release();
    abstract Rasterizer createPrimitiveFromIndices2(int[] array, int n, int n2, int n3, int n4, boolean b);
    abstract void onUpdate();
    abstract void onResume();
    abstract void flushFrame(int n);
    abstract int computeOutcode(int x1, int y1, int z1, int x2, int y2, int z2);
}
