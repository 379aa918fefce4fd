/*
 * Acts as a rendering context backed by native code: most drawing calls go straight to native
 * methods, while the Java side keeps the view, projection and combined matrices, the viewport
 * scale and offset, per-thread render slots and a list of created surfaces. The constructor loads
 * the native library, sets up the matrices in a fixed order and allocates one slot, disposing
 * itself if any step throws. setCamera and setProjection each recompute the combined matrix that
 * projectChecked, projectPoint and computeOutcode read, and setBounds or initScale set how clip
 * coordinates map to screen pixels. Node and vertex data are packed into static buffers, several
 * of which alias one int array, before being handed to a slot or a native call. release tears
 * everything down once and then returns early on later calls.
 */
package unnamed;

import java.awt.Canvas;

/**
 * Only the Java half of each drawing operation is shown; every method declared native does its
 * work outside Java, so its effects can't be judged from here.
 */
final class Scene extends Context implements Drawable
{
    private static float[] floatScratch;
    private Object[] cachedState;
    private boolean started;
    /**
     * A nonzero value makes finalize pass this object to NativeReleaser.release.
     */
    long nativeid;
    private static int[] scratchInts;
    private Object[] stateArray;
    private float offsetX;
    private float offsetY;
    static int[] activeInts;
    /**
     * Number of valid entries in slots; findSlotForThread scans only this many.
     */
    int slotCount;
    private Object[] pool;
    /**
     * Together with bufferSize, passed to every RenderSlot built by allocateSlots; allocate sets
     * both to the same value.
     */
    private int bufferCapacity;
    private int bufferSize;
    /**
     * Set only at the end of release, so a release that throws partway through runs again in full
     * on the next call.
     */
    private boolean disposed;
    private Object[] camera;
    /**
     * scaleX/scaleY hold half the viewport size and offsetX/offsetY its centre; each projection
     * method maps clip coordinates as offset + scale * clip / w.
     */
    private float scaleY;
    private float scaleX;
    /**
     * Filled once in the static initializer by passing each literal through encodeKey and then
     * decodeKey.
     */
    private static final String[] stringKeys;
    private Surface activeSurface;
    private RenderSlot[] slots;
    /**
     * Holds every Surface made by createStore, so release and flushFrame can visit each one.
     */
    private Object[] slotList;
    private static int[] edgeBuffer;
    /**
     * Combined matrix used for clipping and screen projection, rebuilt by setCamera and
     * setProjection; viewMatrix alone supplies the depth value.
     */
    private Object[] mvpMatrix;
    private static byte[] flagBuffer;
    private static int[] pointBuffer;
    private Object[] viewMatrix;
    private static int[] vertexBuffer;
    static int[] sizeArray;
    private static float[] floatView;
    private Object[] projection;
    private static int[] indexBuffer;
    private static short[] shortBuffer;
    
    /**
     * Setup order matters: the matrix holders must exist before setCamera and setProjection,
     * because both write into viewMatrix and rebuild mvpMatrix from projection and viewMatrix. Any
     * Throwable along the way, including a failed library load, calls dispose and then throws a
     * new RuntimeException.
     */
    public Scene(final Canvas canvas, final ResourceProvider resourceProvider, final int n, final int n2) {
        super(resourceProvider);
        this.disposed = false;
        this.nativeid = 0L;
        this.slotList = ArrayAllocator2.allocate(120, new Object[2]);
        this.bufferSize = 4096;
        this.bufferCapacity = 4096;
        this.pool = TableFactory.create(4, new Object[5], 23338);
        this.started = false;
        try {
            // Loads the native library named by the first string key; a false result aborts
            // construction through the catch block below.
            if (!Checker.loadLibrary(Scene.stringKeys[0], 121)) {
                throw new RuntimeException("");
            }
            NativeReleaser.initialize((byte)-41);
            this.q(textures, 0, 0);
            Toggler.start(false, 24922, true);
            // Set only after Toggler.start returns, so release calls Toggler.stop only when the
            // start actually happened.
            this.started = true;
            this.stateArray = PoolOps.create(-115, new Object[2]);
            ArrayFactory.create(new Object[2], -100);
            this.cachedState = ArrayUtil2.create(new Object[2], -9288);
            Reserver.init(new Object[2], 1);
            this.viewMatrix = PoolOps.create(-75, new Object[2]);
            this.projection = PoolOps.create(-75, new Object[2]);
            this.mvpMatrix = PoolOps.create(-50, new Object[2]);
            this.setCamera(ArrayUtil2.create(new Object[2], -9288));
            this.setProjection(PoolOps.create(-45, new Object[2]));
            // Starts with one render slot, sized from the 4096 defaults set above, and flushes it.
            this.allocateSlots(1);
            this.flushSlot(0);
            // A null canvas skips canvas attachment; the context is still built, and a canvas can
            // be added later.
            if (canvas != null) {
                this.addCanvas((byte)-120, canvas, n, n2);
                this.setVisibleCanvas(true, canvas);
            }
        }
        catch (Throwable t) {
            this.dispose((byte)106);
            throw new RuntimeException();
        }
    }
    
    @Override
    final Rasterizer createPrimitiveFromIndices(final int n, final int n2, final int n3, final int n4, final boolean b) {
        // The flag is inverted before it reaches the buffer constructor: passing true gives the
        // buffer false.
        return new NativeRenderBuffer(this, n, n2, n3, n4, b ^ true);
    }
    
    @Override
    final native int XA();
    
    @Override
    final boolean isBlending() {
        return true;
    }
    
    @Override
    public final native void o(final boolean p0);
    
    @Override
    final void setSurface(final ArrayStore store) {
        // The cast makes any store that is not a Surface fail here with ClassCastException, before
        // the native fa call sees it.
        this.activeSurface = (Surface)store;
        this.fa(store);
    }
    
    @Override
    final void allocate(final int bufferCapacity) {
        // Both sizes are stored before the check, so even when the call throws, the values are
        // already in place for later slot allocations.
        this.bufferCapacity = bufferCapacity;
        this.bufferSize = bufferCapacity;
        // Reallocation is allowed only with zero or one slot; with more, the call throws
        // IllegalStateException instead.
        if (this.slotCount > 1) {
            throw new IllegalStateException();
        }
        this.allocateSlots(this.slotCount);
        this.flushSlot(0);
    }
    
    // Writes NaN to all three outputs when the point lies outside the clip volume.
    @Override
    final void projectChecked(final float x, final float y, final float z, final float[] out) {
        // Clip z and w are computed first, so a point outside the near/far range is rejected
        // before x and y are worked out. Matrix entries 12..15 are the constant terms, so the
        // array is read as column-major.
        final float clipZ = ((float[])this.mvpMatrix[0])[14] + ((float[])this.mvpMatrix[0])[2] * x + ((float[])this.mvpMatrix[0])[6] * y + ((float[])this.mvpMatrix[0])[10] * z;
        final float w = ((float[])this.mvpMatrix[0])[15] + ((float[])this.mvpMatrix[0])[3] * x + ((float[])this.mvpMatrix[0])[7] * y + ((float[])this.mvpMatrix[0])[11] * z;
        Label_0177: {
            // Each axis must lie in [-w, w]; for example, with w = 2, clip z = 2.5 fails and all
            // three outputs become NaN.
            if (clipZ < -w || clipZ > w) {
                break Label_0177;
            }
            final float clipX = ((float[])this.mvpMatrix[0])[12] + ((float[])this.mvpMatrix[0])[0] * x + ((float[])this.mvpMatrix[0])[4] * y + ((float[])this.mvpMatrix[0])[8] * z;
            Label_0146: {
                if (clipX < -w || clipX > w) {
                    break Label_0146;
                }
                final float clipY = ((float[])this.mvpMatrix[0])[13] + ((float[])this.mvpMatrix[0])[1] * x + ((float[])this.mvpMatrix[0])[5] * y + ((float[])this.mvpMatrix[0])[9] * z;
                Label_0115: {
                    if (clipY < -w || clipY > w) {
                        break Label_0115;
                    }
                    // Depth comes from the view matrix alone, not the combined one, so it is a
                    // view-space value rather than a projected one.
                    final float depth = ((float[])this.viewMatrix[0])[14] + ((float[])this.viewMatrix[0])[2] * x + ((float[])this.viewMatrix[0])[6] * y + ((float[])this.viewMatrix[0])[10] * z;
                    // For example, after setBounds(0, 0, 800, 600), scaleX = 400 and offsetX =
                    // 400, so clipX / w = 0.5 gives 400 + 400 * 0.5 = 600.
                    out[0] = this.offsetX + this.scaleX * clipX / w;
                    out[1] = this.offsetY + this.scaleY * clipY / w;
                    out[2] = depth;
                    return;
                }
                out[2] = Float.NaN;
                out[1] = Float.NaN;
                out[0] = Float.NaN;
                return;
            }
            out[2] = Float.NaN;
            out[1] = Float.NaN;
            out[0] = Float.NaN;
            return;
        }
        out[2] = Float.NaN;
        out[1] = Float.NaN;
        out[0] = Float.NaN;
    }
    
    @Override
    final boolean isSoftwareRaster() {
        return false;
    }
    
    @Override
    final void projectBatch(final float x, final float y, final float z, final float[] out) {
        // Uses only the projection matrix, with no view transform and no clip test; out[2] returns
        // the input z unchanged, and a w of zero produces an infinite or NaN screen position.
        final float w = ((float[])this.projection[0])[15] + ((float[])this.projection[0])[3] * x + ((float[])this.projection[0])[7] * y + ((float[])this.projection[0])[11] * z;
        final float clipX = ((float[])this.projection[0])[12] + ((float[])this.projection[0])[0] * x + ((float[])this.projection[0])[4] * y + ((float[])this.projection[0])[8] * z;
        final float clipY = ((float[])this.projection[0])[13] + ((float[])this.projection[0])[1] * x + ((float[])this.projection[0])[5] * y + ((float[])this.projection[0])[9] * z;
        out[0] = this.offsetX + this.scaleX * clipX / w;
        out[1] = this.offsetY + this.scaleY * clipY / w;
        out[2] = z;
    }
    
    @Override
    final void onEnd() {
    }
    
    @Override
    final native void HA(final int p0, final int p1, final int p2, final int p3, final int p4);
    
    /**
     * Finalizers are run after the GC pass and before NativeReleaser.collect, so any release work
     * done by finalize, such as the one in this class, happens before that collect call.
     */
    private final void collectGarbage() {
        Runtime.getRuntime().gc();
        System.runFinalization();
        NativeReleaser.collect(true);
    }
    
    @Override
    final void drawAt(final int n, final int n2) throws Allocator {
        // Surface 0 must be a CanvasSurface: null throws IllegalStateException, and any other type
        // fails the cast.
        final CanvasSurface canvasSurface = (CanvasSurface)this.getSurfaceAt(0);
        if (canvasSurface == null) {
            throw new IllegalStateException();
        }
        canvasSurface.resizeTo(n, n2);
    }
    
    @Override
    final AbstractMesh createIndexedBatch(final int n, final int n2, final int[][] array, final int[][] array2, final int n3, final int n4, final int n5) {
        return new NativeTriangleBatch(this, this.activeSurface, n, n2, array, array2, n3, n4, n5);
    }
    
    @Override
    final RenderBatch createSpriteBatch(final int n, final int n2, final int[] array, final int[] array2) {
        return new NativeMeshBuffer(this, this.activeSurface, n, n2, array, array2);
    }
    
    @Override
    final void drawBatchClipped(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final RenderBatch renderBatch, final int n7, final int n8, final int n9, final int n10, final int n11) {
    }
    
    @Override
    final native void oa(final int p0, final int p1, final int p2, final int p3, final int p4, final int p5, final byte[] p6, final int p7, final int p8);
    
    private final native void q(final ResourceProvider p0, final int p1, final int p2);
    
    @Override
    final Object[] blendState(final Object[] array, final Object[] array2, final float n, final Object[] array3) {
        return null;
    }
    
    @Override
    final void onDetach() {
    }
    
    @Override
    final native int[] Y(final int p0, final int p1, final int p2, final int p3);
    
    @Override
    final void setBounds(final int x, final int y, final int width, final int height) {
        // Example: setBounds(100, 50, 640, 480) gives scaleX = 320, scaleY = 240, offsetX = 420
        // and offsetY = 290, so clip (0, 0) lands on pixel (420, 290), the centre of that
        // rectangle.
        this.scaleX = width / 2.0f;
        this.scaleY = height / 2.0f;
        this.offsetX = x + this.scaleX;
        this.offsetY = y + this.scaleY;
        this.pa(x, y, width, height);
    }
    
    @Override
    final void drawRectOutline(final int x, final int y, final int width, final int height, final int colour, final int mode) {
        // The rows y and y + height - 1 go to T; the columns x and x + width - 1 go to HA,
        // starting at y + 1 with length height - 1. For x=10, y=20, width=5, height=4, T gets rows
        // 20 and 23, and HA gets columns 10 and 14 from row 21 with length 3.
        this.T(x, y, width, colour, mode);
        this.T(x, y + height - 1, width, colour, mode);
        this.HA(x, y + 1, height - 1, colour, mode);
        this.HA(x + width - 1, y + 1, height - 1, colour, mode);
    }
    
    @Override
    final boolean isReady() {
        return false;
    }
    
    @Override
    final Tickable createColorSpan(final int n, final int n2) {
        return new NativeBuffer2(n, n2);
    }
    
    private final native void pa(final int p0, final int p1, final int p2, final int p3);
    
    @Override
    final native void ka(final float p0);
    
    @Override
    final boolean isAttachedState() {
        return true;
    }
    
    @Override
    final void drawParamsAt(final int n, final Object[] array) {
        // Only entries 5, 4 and 0 of the first int array are forwarded, in that order;
        // applyParamsAt passes the same three values to RA instead of va.
        this.va(n, ((int[])array[0])[5], ((int[])array[0])[4], ((int[])array[0])[0]);
    }
    
    @Override
    final void applyParamsAt(final int n, final Object[] array) {
        this.RA(n, ((int[])array[0])[5], ((int[])array[0])[4], ((int[])array[0])[0]);
    }
    
    @Override
    final void setCamera(final Object[] camera) {
        // The camera is loaded into viewMatrix and uploaded through BA, then the combined matrix
        // is rebuilt so that clip tests use the new view at once.
        this.camera = camera;
        MatrixLoader.load(83, camera, this.viewMatrix);
        this.BA((float[])this.viewMatrix[0]);
        MatrixOps.multiply(this.projection, this.viewMatrix, 8448, this.mvpMatrix);
    }
    
    @Override
    final void setProjection(final Object[] projection) {
        // The new holder replaces the field itself, so the combined matrix is rebuilt against it
        // right after the native upload through AA.
        this.projection = projection;
        this.AA((float[])this.projection[0]);
        MatrixOps.multiply(this.projection, this.viewMatrix, 8448, this.mvpMatrix);
    }
    
    @Override
    final native void p(final int p0, final int p1, final int p2);
    
    @Override
    final int maskFlags(final int n, final int n2) {
        // Because & binds tighter than ^, this gives n2 with n's bits cleared, limited to the low
        // 20 bits: n=0b1010 and n2=0b0110 give 0b0010 ^ 0b0110 = 0b0100.
        return (n & 1048575) & (n2 & 1048575) ^ (n2 & 1048575);
    }
    
    @Override
    final DrawSet createDrawSet(final Object[] metrics, final IndexedSprite[] glyphs, final boolean b) {
        final int[] widths = new int[glyphs.length];
        final int[] heights = new int[glyphs.length];
        int withAlpha = 0;
        // A single glyph with alpha data is enough to change which batch type is chosen below; an
        // empty array counts as having no alpha.
        for (int i = 0; i < glyphs.length; ++i) {
            widths[i] = glyphs[i].width;
            heights[i] = glyphs[i].height;
            if (glyphs[i].alpha != null) {
                withAlpha = 1;
            }
        }
        // With the flag set, glyphs with alpha get a MatrixBatch and others a NativeBatch; with it
        // clear, alpha glyphs are rejected with IllegalArgumentException and the rest get a
        // PlainBatch.
        if (b) {
            if (withAlpha != 0) {
                return new MatrixBatch(this, this.activeSurface, metrics, glyphs, null);
            }
            return new NativeBatch(this, this.activeSurface, metrics, glyphs, null);
        }
        if (withAlpha != 0) {
            throw new IllegalArgumentException("");
        }
        return new PlainBatch(this, this.activeSurface, metrics, glyphs, null);
    }
    
    private final native void W();
    
    @Override
    final Object[] newDrawState() {
        // Each call builds a new four-element state using the second and third string keys.
        return AsyncDraw.create(new Object[4], 0L, (byte)87, 1, Scene.stringKeys[1], Scene.stringKeys[2], 0);
    }
    
    @Override
    final native void FA(final int p0, final float p1, final float p2, final float p3, final float p4, final float p5);
    
    @Override
    final void setState2(final Object[] array) {
    }
    
    @Override
    final boolean isVisible() {
        return true;
    }
    
    @Override
    final void fillVertexData(final int n, final Object[][] array) {
        // Each entry puts five ints into vertexBuffer and one float into floatView. floatView has
        // only 20 floats, so n above 20 throws ArrayIndexOutOfBoundsException. vertexBuffer shares
        // its array with pointBuffer, so this overwrites any node data collectNodes left there.
        int n2 = 0;
        for (int i = 0; i < n; ++i) {
            Scene.vertexBuffer[n2++] = ArgIndexer.read((byte)-110, array[i]);
            Scene.vertexBuffer[n2++] = IntReader.read((byte)-62, array[i]);
            Scene.vertexBuffer[n2++] = BoolReader.read((byte)17, array[i]);
            Scene.vertexBuffer[n2++] = LongReader.read(0, array[i]);
            Scene.floatView[i] = Lookup.read(array[i], -62);
            Scene.vertexBuffer[n2++] = ByteReader2.read((byte)118, array[i]);
        }
        this.E(n, Scene.vertexBuffer, Scene.floatView);
    }
    
    @Override
    final void onBounds(final float n, final float n2, final float n3, final float n4, final float n5, final float n6) {
    }
    
    @Override
    final boolean isFlushing() {
        return false;
    }
    
    /**
     * Only a one-character string is changed here, by XOR with a fixed constant; longer strings
     * come back as plain char arrays for decodeKey.
     */
    private static char[] encodeKey(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length == 1) {
            charArray[0] ^= (char)0x36;
        }
        return charArray;
    }
    
    @Override
    final boolean isLocked() {
        return false;
    }
    
    private final boolean sa(final short n) {
        // Locks this context, not the texture provider, unlike IA, which locks textures.
        synchronized (this) {
            final Object[] b = textures.getBuffer(-78, n);
            if (b == null) {
                return false;
            }
            // The texture record holds four arrays (b[0] short[], b[1] boolean[], b[2] int[], b[3]
            // byte[]), and their fields are unpacked into la's fixed argument order. na uses the
            // same order after its pixel argument.
            this.la(n, ((short[])b[0])[0], ((int[])b[2])[1], ((byte[])b[3])[1], ((byte[])b[3])[6], ((int[])b[2])[2], ((boolean[])b[1])[7], ((byte[])b[3])[5], ((byte[])b[3])[2], ((byte[])b[3])[3], ((byte[])b[3])[0], ((boolean[])b[1])[4], ((boolean[])b[1])[3], ((boolean[])b[1])[2], ((boolean[])b[1])[5], ((boolean[])b[1])[0], ((byte[])b[3])[4], ((boolean[])b[1])[1], ((boolean[])b[1])[6], ((int[])b[2])[0]);
            return true;
        }
    }
    
    @Override
    final Object[] getCamera() {
        return this.camera;
    }
    
    @Override
    final native void PA(final int[] p0);
    
    @Override
    final int getRendererType() {
        return 4;
    }
    
    @Override
    final boolean isDoubleBuffered() {
        return true;
    }
    
    @Override
    final boolean isRenderable() {
        return true;
    }
    
    @Override
    final native void j(final int p0);
    
    @Override
    final native void TA(final int[] p0);
    
    private final boolean IA(final short n) {
        // Returns false without a native call when the texture is not ready or has no record.
        synchronized (textures) {
            if (!textures.isReady(15399, n)) {
                return false;
            }
            final Object[] b = textures.getBuffer(-26, n);
            if (b == null) {
                return false;
            }
            int[] pixels;
            // A type value of 2 in b[2][1] selects computeIndices; any other value selects
            // computeOffsets. Both produce a 128x128 result from the same factor.
            if (((int[])b[2])[1] != 2) {
                pixels = textures.computeOffsets(128, true, n, 0.7f, (byte)-39, 128);
            }
            else {
                pixels = textures.computeIndices(0.7f, 128, 128, false, true, n);
            }
            this.na(n, pixels, ((short[])b[0])[0], ((int[])b[2])[1], ((byte[])b[3])[1], ((byte[])b[3])[6], ((int[])b[2])[2], ((boolean[])b[1])[7], ((byte[])b[3])[5], ((byte[])b[3])[2], ((byte[])b[3])[3], ((byte[])b[3])[0], ((boolean[])b[1])[4], ((boolean[])b[1])[3], ((boolean[])b[1])[2], ((boolean[])b[1])[5], ((boolean[])b[1])[0], ((byte[])b[3])[4], ((boolean[])b[1])[1], ((boolean[])b[1])[6], ((int[])b[2])[0]);
            return true;
        }
    }
    
    @Override
    final void projectPoint(final float x, final float y, final float z, final float[] out) {
        // Same mapping as projectChecked but without clip tests, so points behind or at the eye (w
        // <= 0) give mirrored or infinite screen positions instead of NaN.
        final float w = ((float[])this.mvpMatrix[0])[15] + ((float[])this.mvpMatrix[0])[3] * x + ((float[])this.mvpMatrix[0])[7] * y + ((float[])this.mvpMatrix[0])[11] * z;
        final float clipX = ((float[])this.mvpMatrix[0])[12] + ((float[])this.mvpMatrix[0])[0] * x + ((float[])this.mvpMatrix[0])[4] * y + ((float[])this.mvpMatrix[0])[8] * z;
        final float clipY = ((float[])this.mvpMatrix[0])[13] + ((float[])this.mvpMatrix[0])[1] * x + ((float[])this.mvpMatrix[0])[5] * y + ((float[])this.mvpMatrix[0])[9] * z;
        final float depth = ((float[])this.viewMatrix[0])[14] + ((float[])this.viewMatrix[0])[2] * x + ((float[])this.viewMatrix[0])[6] * y + ((float[])this.viewMatrix[0])[10] * z;
        out[0] = this.offsetX + this.scaleX * clipX / w;
        out[1] = this.offsetY + this.scaleY * clipY / w;
        out[2] = depth;
    }
    
    @Override
    final native void S(final int p0, final int p1, final int p2, final int p3, final int p4);
    
    @Override
    final void setState(final boolean b) {
    }
    
    @Override
    final native void T(final int p0, final int p1, final int p2, final int p3, final int p4);
    
    @Override
    final boolean isAttached() {
        return true;
    }
    
    @Override
    final Rasterizer createPrimitive(final IndexedSprite indexedSprite, final boolean b) {
        // The sprite's palette, pixels, alpha and size are passed with a zero offset and its width
        // as the row stride; its margins are then copied onto the buffer.
        final NativeRenderBuffer nativeRenderBuffer = new NativeRenderBuffer(this, indexedSprite.palette, indexedSprite.pixels, indexedSprite.alpha, 0, indexedSprite.width, indexedSprite.width, indexedSprite.height);
        nativeRenderBuffer.setMargins(indexedSprite.offsetX, indexedSprite.offsetY, indexedSprite.padRight, indexedSprite.padBottom);
        return nativeRenderBuffer;
    }
    
    private final native void AA(final float[] p0);
    
    private final native void BA(final float[] p0);
    
    @Override
    final boolean isDirty() {
        return true;
    }
    
    static {
        stringKeys = new String[] { decodeKey(encodeKey("")), decodeKey(encodeKey("")), decodeKey(encodeKey("")) };
    }
    
    static {
        // 24573 ints hold 8191 nodes at three ints each, matching the 8191-entry buffers below.
        // activeInts, pointBuffer and vertexBuffer all alias this one array, and floatView aliases
        // floatScratch.
        Scene.scratchInts = new int[Math.max(Math.max(104, 20), 24573)];
        Scene.edgeBuffer = new int[8191];
        Scene.activeInts = Scene.scratchInts;
        Scene.pointBuffer = Scene.scratchInts;
        Scene.indexBuffer = new int[8191];
        Scene.vertexBuffer = Scene.scratchInts;
        Scene.flagBuffer = new byte[8191];
        Scene.sizeArray = new int[6];
        Scene.floatScratch = new float[20];
        Scene.floatView = Scene.floatScratch;
        Scene.shortBuffer = new short[8191];
    }
    
    /**
     * Each char is XORed with a five-entry key chosen by position modulo 5, and the result is
     * interned.
     */
    private static String decodeKey(final char[] array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 54;
                    break;
            }
            array[i] = (char)(array[i] ^ key);
        }
        return new String(array).intern();
    }
    
    @Override
    final void drawStrip(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7) {
        // Draws through the slot owned by the calling thread; a thread with no slot gets null here
        // and throws NullPointerException.
        this.findSlotForThread().draw(this, n, n2, n3, n4, n5, n6, n7);
    }
    
    @Override
    final Rasterizer createRenderBuffer(final int n, final int n2, final boolean b, final boolean b2) {
        return new NativeRenderBuffer(this, n, n2, b2);
    }
    
    @Override
    final native void ra();
    
    @Override
    final native void a();
    
    @Override
    final void onPause() {
    }
    
    @Override
    final boolean isOpen() {
        return true;
    }
    
    @Override
    final void renderNodes(final Object[] array) {
        final Object[] list = (Object[])array[0];
        int n = 0;
        // The list is circular, with a sentinel at index 1, so counting stops on returning to it;
        // for example, sentinel -> A -> B -> sentinel gives n = 2.
        for (Component next = ((Component)list[1]).next; list[1] != next; next = next.next) {
            ++n;
        }
        if (n == 0) {
            return;
        }
        // The flag-buffer pass is off here, so flagBuffer is left untouched for node drawing.
        this.collectNodes(array, false);
        final RenderSlot renderSlot = this.findSlotForThread();
        if (array != null && (array.length == 3 || array.length == 17)) {
            this.isPaused();
        }
        // Drawing uses the calling thread's slot, which must exist; the node count from the walk
        // above tells it how many entries of each buffer are valid.
        renderSlot.drawNodes(this, Scene.pointBuffer, Scene.indexBuffer, Scene.edgeBuffer, Scene.shortBuffer, n);
    }
    
    /**
     * Index 0 of the list is used as a cursor that is moved as nodes are read; it ends as null.
     * Every node must be a SettingsBase or the cast throws. There is no bounds check, so more than
     * 8191 nodes overflows the buffers.
     */
    private final void collectNodes(final Object[] array, final boolean b) {
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        int n5 = 0;
        final Object[] list = (Object[])array[0];
        final Component first = ((Component)list[1]).next;
        Component current;
        // An empty list (sentinel pointing to itself) clears the cursor and skips the loop.
        if (list[1] == first) {
            list[0] = null;
            current = null;
        }
        else {
            list[0] = first.next;
            current = first;
        }
        SettingsBase settingsBase = (SettingsBase)current;
        while (settingsBase != null) {
            Scene.pointBuffer[n++] = settingsBase.height;
            Scene.pointBuffer[n++] = settingsBase.width;
            Scene.pointBuffer[n++] = settingsBase.alpha;
            Scene.indexBuffer[n2++] = settingsBase.left;
            // Narrowing to short wraps values outside -32768..32767: a top of 40000 is stored as
            // -25536.
            Scene.shortBuffer[n4++] = (short)settingsBase.top;
            Scene.edgeBuffer[n3++] = settingsBase.flags;
            if (b) {
                Scene.flagBuffer[n5++] = settingsBase.mode;
            }
            // Advance the list cursor stored in slot 0.
            final Object[] cursorList = (Object[])array[0];
            final Component next = (Component)cursorList[0];
            Component following;
            // Reaching the sentinel ends the walk by clearing the cursor; otherwise the cursor
            // node becomes current and the cursor moves one further on.
            if (next == cursorList[1]) {
                cursorList[0] = null;
                following = null;
            }
            else {
                cursorList[0] = next.next;
                following = next;
            }
            settingsBase = (SettingsBase)following;
        }
    }
    
    final native void n(final CanvasSurface p0);
    
    @Override
    final Object[] getCachedState() {
        return this.cachedState;
    }
    
    @Override
    final Object[] getStateArray() {
        return this.stateArray;
    }
    
    @Override
    final native void r(final int p0, final int p1, final int p2, final int p3, final int p4, final int p5);
    
    @Override
    final boolean isHardwareAccelerated() {
        return true;
    }
    
    @Override
    final Object[] getProjection() {
        return this.projection;
    }
    
    final native void da(final long p0, final long p1);
    
    @Override
    final Resettable getPrimitiveView(final int n, final int n2) {
        // Returns a native render buffer created with the second flag set.
        return (NativeRenderBuffer)this.createRenderBuffer(n, n2, false, true);
    }
    
    private final native void la(final short p0, final short p1, final int p2, final byte p3, final byte p4, final int p5, final boolean p6, final byte p7, final byte p8, final byte p9, final byte p10, final boolean p11, final boolean p12, final boolean p13, final boolean p14, final boolean p15, final byte p16, final boolean p17, final boolean p18, final int p19);
    
    @Override
    final void drawNative(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final RenderBatch renderBatch, final int n7, final int n8) {
        this.k(n, n2, n3, n4, n5, n6, renderBatch, n7, n8);
    }
    
    @Override
    final void drawParams(final int n) {
        // Indexes slots directly; n must be below slotCount.
        this.slots[n].finish();
    }
    
    @Override
    final boolean isTextured() {
        return true;
    }
    
    private final native void va(final int p0, final int p1, final int p2, final int p3);
    
    private final native void RA(final int p0, final int p1, final int p2, final int p3);
    
    @Override
    final native void c(final boolean p0);
    
    @Override
    final native void V(final int p0, final int p1, final int p2, final int p3);
    
    @Override
    final native void JA(final int p0, final int p1, final int p2, final int p3);
    
    @Override
    final void onFrameEnd(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final int n9) {
    }
    
    private final native void ca(final int p0);
    
    @Override
    final void onTransform(final int n, final int n2, final float n3, final int n4, final int n5, final float n6, final int n7, final int n8, final float n9, final int n10, final int n11, final int n12, final int n13) {
        // This context does not support this transform path; any call throws.
        throw new IllegalStateException();
    }
    
    @Override
    final void flushSlot(final int n) {
        this.slots[n].flush();
    }
    
    private final native void na(final short p0, final int[] p1, final short p2, final int p3, final byte p4, final byte p5, final int p6, final boolean p7, final byte p8, final byte p9, final byte p10, final byte p11, final boolean p12, final boolean p13, final boolean p14, final boolean p15, final boolean p16, final byte p17, final boolean p18, final boolean p19, final int p20);
    
    private final native void X();
    
    @Override
    protected final synchronized void finalize() {
        // Dispose runs first, and the native handle is released only if one was ever assigned.
        this.dispose((byte)94);
        if (this.nativeid != 0L) {
            NativeReleaser.release(this, (byte)104);
        }
    }
    
    @Override
    final Object[] nullDraw(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        return null;
    }
    
    @Override
    final ArrayStore createStore(final int i) {
        final Surface surface = new Surface(this, i);
        // Registering the surface here is what lets release and flushFrame reach it.
        Binder.append((byte)-121, this.slotList, surface);
        return surface;
    }
    
    @Override
    final void initScale() {
        // Offsets are zeroed, so clip x in [-1, 1] maps to [-width/2, width/2] around the origin
        // rather than onto the target's pixel range.
        this.scaleX = this.getDrawTarget((byte)124).getWidth() / 2.0f;
        this.scaleY = this.getDrawTarget((byte)113).getHeight() / 2.0f;
        this.offsetY = 0.0f;
        this.offsetX = 0.0f;
        this.W();
    }
    
    @Override
    final boolean isPaused() {
        return false;
    }
    
    private final native void B(final int p0, final int p1, final int p2, final int p3, final int p4, final int p5);
    
    @Override
    final int combineFlags(final int n, final int n2) {
        return n | n2;
    }
    
    @Override
    final void onViewport(final int n, final int n2, final int n3, final int n4) {
    }
    
    @Override
    final NativeSurface createSurface(final Canvas canvas, final int n, final int n2) {
        return new CanvasSurface(this, canvas, n, n2);
    }
    
    @Override
    final native void g(final int p0, final int p1);
    
    @Override
    final native void Z(final int p0, final int p1);
    
    @Override
    final Updater createStateHolder() {
        return new NativeJoint(this);
    }
    
    @Override
    final void drawTransformedBatch(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        this.B(n, n2, n3, n4, n5, n6);
    }
    
    private final Object U() {
        return new NativeRenderable(this);
    }
    
    @Override
    final native void UA(final float p0, final float p1);
    
    final RenderSlot findSlotForThread() {
        // Matches by thread identity and returns the first match; a thread with no slot gets null,
        // which every caller shown dereferences without a check.
        for (int i = 0; i < this.slotCount; ++i) {
            if (this.slots[i].thread == Thread.currentThread()) {
                return this.slots[i];
            }
        }
        return null;
    }
    
    @Override
    final native void EA(final int p0, final RenderBatch p1, final int p2, final int p3);
    
    @Override
    final AsyncDraw createGeometry(final ModelData geometry, final int n, final int n2, final int n3, final int n4) {
        return new TexturedDraw(this, this.activeSurface, geometry, n, n2, n3, n4);
    }
    
    private final native void k(final int p0, final int p1, final int p2, final int p3, final int p4, final int p5, final RenderBatch p6, final int p7, final int p8);
    
    private final native void fa(final ArrayStore p0);
    
    private final native void E(final int p0, final int[] p1, final float[] p2);
    
    @Override
    final void allocateSlots(final int n) {
        this.slotCount = n;
        // Replaces the whole slot array; old slots are dropped without being flushed here.
        this.slots = new RenderSlot[this.slotCount];
        for (int i = 0; i < this.slotCount; ++i) {
            this.slots[i] = new RenderSlot(this, this.bufferSize, this.bufferCapacity);
        }
    }
    
    @Override
    final void onResize(final boolean b) {
    }
    
    @Override
    final void release() {
        // A second call after a completed release returns at once.
        if (this.disposed) {
            return;
        }
        // Java references are dropped first, then each surface gets oa before the list itself is
        // released, and native teardown through X comes before the Toggler stop and the final
        // collection pass.
        this.slots = null;
        this.activeSurface = null;
        this.stateArray = null;
        GuardedOps.releaseObjects((byte)60, this.pool);
        for (Surface context = (Surface)Lookup2.first(this.slotList, 12459); context != null; context = (Surface)Finder.next((byte)82, this.slotList)) {
            context.oa();
        }
        FrameUtil.release(this.slotList, 87);
        this.X();
        if (this.started) {
            Toggler.stop(true, -1, false);
            this.started = false;
        }
        this.collectGarbage();
        NativeReleaser.settle(40);
        this.disposed = true;
    }
    
    @Override
    final Rasterizer createPrimitiveFromIndices2(final int[] array, final int n, final int n2, final int n3, final int n4, final boolean b) {
        return new NativeRenderBuffer(this, array, n, n2, n3, n4, false);
    }
    
    @Override
    final void onUpdate() {
    }
    
    @Override
    final void onResume() {
    }
    
    @Override
    final void flushFrame(final int n) {
        // Native collection and ca run before each registered surface gets its a() call.
        NativeReleaser.collect(true);
        this.ca(n);
        for (Surface context = (Surface)Lookup2.first(this.slotList, 12459); context != null; context = (Surface)Finder.next((byte)94, this.slotList)) {
            context.a();
        }
    }
    
    // Clip outcode of a segment: 1/2 left/right, 4/8 bottom/top, 16/32 near/far.
    @Override
    final int computeOutcode(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        // A bit is set only when both endpoints are beyond the same plane, so any nonzero result
        // means the whole segment is outside. Near and far exclude each other through else-if.
        int outcode = 0;
        final float z1 = ((float[])this.mvpMatrix[0])[14] + ((float[])this.mvpMatrix[0])[2] * n + ((float[])this.mvpMatrix[0])[6] * n2 + ((float[])this.mvpMatrix[0])[10] * n3;
        final float z2 = ((float[])this.mvpMatrix[0])[14] + ((float[])this.mvpMatrix[0])[2] * n4 + ((float[])this.mvpMatrix[0])[6] * n5 + ((float[])this.mvpMatrix[0])[10] * n6;
        final float w1 = ((float[])this.mvpMatrix[0])[15] + ((float[])this.mvpMatrix[0])[3] * n + ((float[])this.mvpMatrix[0])[7] * n2 + ((float[])this.mvpMatrix[0])[11] * n3;
        final float w2 = ((float[])this.mvpMatrix[0])[15] + ((float[])this.mvpMatrix[0])[3] * n4 + ((float[])this.mvpMatrix[0])[7] * n5 + ((float[])this.mvpMatrix[0])[11] * n6;
        // Identity matrix example: endpoints (-5,0,0) and (-3,0,0) give w = 1 and x = -5 and -3,
        // both below -1, so bit 1 is set and the result is 1.
        if (z1 < -w1 && z2 < -w2) {
            outcode |= 0x10;
        }
        else if (z1 > w1 && z2 > w2) {
            outcode |= 0x20;
        }
        final float x1 = ((float[])this.mvpMatrix[0])[12] + ((float[])this.mvpMatrix[0])[0] * n + ((float[])this.mvpMatrix[0])[4] * n2 + ((float[])this.mvpMatrix[0])[8] * n3;
        final float x2 = ((float[])this.mvpMatrix[0])[12] + ((float[])this.mvpMatrix[0])[0] * n4 + ((float[])this.mvpMatrix[0])[4] * n5 + ((float[])this.mvpMatrix[0])[8] * n6;
        if (x1 < -w1 && x2 < -w2) {
            outcode |= 1;
        }
        if (x1 > w1 && x2 > w2) {
            outcode |= 2;
        }
        final float y1 = ((float[])this.mvpMatrix[0])[13] + ((float[])this.mvpMatrix[0])[1] * n + ((float[])this.mvpMatrix[0])[5] * n2 + ((float[])this.mvpMatrix[0])[9] * n3;
        final float y2 = ((float[])this.mvpMatrix[0])[13] + ((float[])this.mvpMatrix[0])[1] * n4 + ((float[])this.mvpMatrix[0])[5] * n5 + ((float[])this.mvpMatrix[0])[9] * n6;
        if (y1 < -w1 && y2 < -w2) {
            outcode |= 4;
        }
        if (y1 > w1 && y2 > w2) {
            outcode |= 8;
        }
        return outcode;
    }
}
