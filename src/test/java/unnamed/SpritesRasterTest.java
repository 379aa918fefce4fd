/*
 * Checks sprite decoding, editing of palette sprites, BaseRenderer's clipped and transformed draw
 * paths, minimap marker and icon drawing, text width with inline icons, and small byte and array
 * helpers. Drawing tests use Recorder, a BaseRenderer whose pixel loops only log their arguments.
 * They read what BaseRenderer leaves in its static fields: through box() they get pixelStart and
 * the negated width and height, and they read the texel steps, alpha and blend colour directly. A
 * draw state is an Object array: slot 7 holds the clip edges and row stride, and slot 6 holds a
 * flag that makes draw calls throw. Sprite, texture and model data come from archives that
 * CoreTest builds in a temporary directory.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpritesRasterTest {

    // A software sprite whose pixel loops only note what they are asked to do.
    static final class Recorder extends BaseRenderer {
        /**
         * Every logged call, in order; tests compare the whole list, so any extra blit shows up.
         */
        final List<String> calls = new ArrayList<>();

        Recorder(Object[] drawState, int width, int height) {
            super(drawState, width, height);
        }

        void blitRow(int mode, int variant) {
            calls.add("blit " + mode + " " + variant);
        }

        void drawLineSegment(int x, int y, int effect, int color, int mode) {
            // Logs the clip's right and bottom as they are during the call, which shows the clip
            // the tiled draw sets for each tile.
            calls.add("at " + x + " " + y + " clip " + ((int[]) drawState[7])[0] + " " + ((int[]) drawState[7])[8]);
        }

        void drawSpriteAt(int x, int y, RenderBatch batch, int offsetX, int offsetY) {
            calls.add("masked " + x + " " + y + " " + offsetX + " " + offsetY);
        }

        void drawMasked(int[] mask, int[] offsets, int x, int y) {
            calls.add("mask " + x + " " + mask.length);
        }

        /**
         * The remaining draw paths do nothing, so only the four methods above leave entries.
         */
        void drawRectCore(int x, int y, int w, int h, int effect, int color, int mode, int variant) {}
        void drawLine(int x0, int y0, int x1, int y1, int color, int alpha) {}
        void drawPoint(int x, int y, int color) {}
        Resettable getTarget() { return null; }
        void drawLineA(int x, int y, float f, int w, int h, int c, int a, int ox, int oy, boolean b) {}
        void drawLineB(int x, int y, float f, int w, int h, int c, int a, int ox, int oy, boolean b) {}
        void drawLineC(int x, int y, float f, int w, int h, int c, int a, int ox, int oy, boolean b) {}
        void drawLineD(int x, int y, float f, int w, int h, int c, int a, int ox, int oy, boolean b) {}
        void drawLineE(int x, int y, float f, int w, int h, int c, int a, int ox, int oy, boolean b) {}
        void drawLineF(int x, int y, float f, int w, int h, int c, int a, int ox, int oy, boolean b) {}
        void drawLineG(int x, int y, float f, int w, int h, int c, int a, int ox, int oy, boolean b) {}
        void drawLineH(int x, int y, float f, int w, int h, int c, int a, int ox, int oy, boolean b) {}
    }

    // A draw state of a 200x200 framebuffer clipped to (left, top)-(right, bottom).
    static Object[] drawState(int left, int top, int right, int bottom) {
        int[] fields = new int[19];
        fields[4] = left;
        fields[14] = top;
        fields[0] = right;
        fields[8] = bottom;
        // 200 is the row stride, which box() also divides pixelStart by.
        fields[18] = 200;
        Object[] state = new Object[8];
        // Starts false; setting it makes drawTransformed and drawSimple throw.
        state[6] = new boolean[1];
        state[7] = fields;
        return state;
    }

    // The box that the last draw covers, from where its rows start: left, top, width, height.
    static int[] box() {
        // pixelStart is an offset into the 200-wide buffer, so % and / give column and row; the
        // sizes are stored negated, hence the minus signs.
        return new int[]{BaseRenderer.pixelStart % 200, BaseRenderer.pixelStart / 200, -BaseRenderer.negatedWidth,
                -BaseRenderer.negatedHeight};
    }

    // Two sprites on a 4x3 canvas sharing the palette {transparent, black, red}: sprite 0 is 2x2 at (1, 0), row by
    // row, with an alpha plane; sprite 1 is 2x2 at (0, 1), column by column, with an alpha plane all 0xff.
    static byte[] spriteFile() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Sprite 0: a flag byte, the palette indices 1, 2, 0, 1 in row order, then its alpha bytes
        // 0xff, 0x80, 0x00, 0xff.
        out.write(new byte[]{2, 1, 2, 0, 1, -1, -128, 0, -1});
        // Sprite 1 stores 1, 2, 0, 1 column by column, so its rows read back as 1, 0 and 2, 1; its
        // alpha bytes are all 0xff.
        out.write(new byte[]{3, 1, 2, 0, 1, -1, -1, -1, -1});
        // Two RGB triples, black and red, for palette entries 1 and 2; entry 0 stays transparent.
        out.write(new byte[]{0, 0, 0, (byte) 0xff, 0, 0});
        out.writeShort(4);
        out.writeShort(3);
        out.write(2);
        // Per-sprite x offsets {1, 0}, y offsets {0, 1}, widths {2, 2} and heights {2, 2}.
        for (int value : new int[]{1, 0, 0, 1, 2, 2, 2, 2}) {
            out.writeShort(value);
        }
        // The sprite count closes the file.
        out.writeShort(2);
        return bytes.toByteArray();
    }

    @Test
    void spriteSetsAreDecodedFromArchiveBytes(@TempDir Path data) throws IOException {
        Object[] archive = CoreTest.archive(data, 5, CoreTest.group(spriteFile()));
        IndexedSprite[] sprites = IndexedSprite.loadSprites(archive, 0, 0);
        assertEquals(2, sprites.length);
        IndexedSprite first = sprites[0], second = sprites[1];
        // Black comes back as 1 rather than 0, which keeps it apart from transparent index 0.
        assertArrayEquals(new int[]{0, 1, 0xff0000}, first.palette);
        assertSame(first.palette, second.palette);
        assertArrayEquals(new byte[]{1, 2, 0, 1}, first.pixels);
        assertArrayEquals(new byte[]{-1, -128, 0, -1}, first.alpha);
        // Padding is what the 4 × 3 canvas leaves on the far side: 4 − 1 − 2 = 1 to the right and
        // 3 − 0 − 2 = 1 below.
        assertArrayEquals(new int[]{1, 0, 1, 1}, new int[]{first.offsetX, first.offsetY, first.padRight, first.padBottom});
        assertArrayEquals(new byte[]{1, 0, 2, 1}, second.pixels);
        // An alpha plane that is all 0xff is not kept.
        assertNull(second.alpha);
        // Sprite 1: 4 − 0 − 2 = 2 to the right and 3 − 1 − 2 = 0 below.
        assertArrayEquals(new int[]{0, 1, 2, 0}, new int[]{second.offsetX, second.offsetY, second.padRight, second.padBottom});

        assertArrayEquals(first.pixels, IndexedSprite.loadSprite(archive, 0, 0).pixels);
        assertEquals(2, IndexedSprite.loadSpritesFromGroup(archive, 0).length);
        assertArrayEquals(first.pixels, IndexedSprite.loadSpriteFromGroup(archive, 0).pixels);
        // There is no group 1, so null; archive 6 holds no sprite, and loadSprite gives null too.
        assertNull(IndexedSprite.loadSprites(archive, 1, 0));
        assertNull(IndexedSprite.loadSprite(CoreTest.archive(data, 6), 0, 0));
    }

    @Test
    void paletteSpritesAreEditedInPlace(@TempDir Path data) throws IOException {
        IndexedSprite sprite = IndexedSprite.loadSprites(CoreTest.archive(data, 5, CoreTest.group(spriteFile())), 0, 0)[1];
        // Covers the full 4 × 3 canvas: the 2 × 2 pixels land in rows 1..2, columns 0..1, colours
        // gain alpha 0xff and index 0 stays 0.
        assertArrayEquals(new int[]{0, 0, 0, 0, 0xff000001, 0, 0, 0, 0xffff0000, 0xff000001, 0, 0}, sprite.toArgbPixels());
        sprite.flipHorizontal();
        assertArrayEquals(new byte[]{0, 1, 1, 2}, sprite.pixels);
        // A horizontal flip swaps the side margins: offsetX 0 and padRight 2 trade places.
        assertEquals(2, sprite.offsetX);
        sprite.flipVertical();
        assertArrayEquals(new byte[]{1, 2, 0, 1}, sprite.pixels);
        // Likewise offsetY 1 and padBottom 0 trade places.
        assertArrayEquals(new int[]{0, 1}, new int[]{sprite.offsetY, sprite.padBottom});
        sprite.rotate();
        assertArrayEquals(new byte[]{0, 1, 1, 2}, sprite.pixels);
        // A quarter turn makes the canvas 3 wide and 4 tall: 1 + 2 + 0 across and 2 + 2 + 0 down.
        assertArrayEquals(new int[]{1, 2, 0, 0}, new int[]{sprite.offsetX, sprite.offsetY, sprite.padRight, sprite.padBottom});
        sprite.cropCanvas(1);
        // Grows by one pixel only where the canvas has room: left (offsetX 1 → 0) and top (offsetY
        // 2 → 1). Right and bottom had no margin, giving 3 × 3.
        assertArrayEquals(new int[]{3, 3, 0, 1}, new int[]{sprite.width, sprite.height, sprite.offsetX, sprite.offsetY});
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, 1, 0, 1, 2}, sprite.pixels);
        sprite.addPaletteColor(0x00ff00);
        // Each transparent pixel with a non-transparent pixel above, below, left or right takes
        // new index 3; the top-middle pixel has only a diagonal neighbour and stays 0.
        assertArrayEquals(new byte[]{0, 0, 3, 0, 3, 1, 3, 1, 2}, sprite.pixels);
        sprite.fillEdgePixels(0x0000ff);
        // The fill colour is added as palette entry 4.
        assertEquals(0x0000ff, sprite.palette[4]);
        sprite.expandToFullSize();
        // Stored pixels grow back to the whole 3 × 4 canvas by adding the empty top row, so
        // offsetY and padBottom become 0.
        assertArrayEquals(new int[]{3, 4, 0, 0}, new int[]{sprite.width, sprite.height, sprite.offsetY, sprite.padBottom});
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, 3, 0, 3, 1, 3, 1, 2}, sprite.pixels);
    }

    @Test
    void spritesAreDrawnThroughTheClipWithTexelGradients() {
        Recorder sprite = new Recorder(drawState(0, 0, 200, 200), 4, 4);
        // The points give the destination's top-left corner, the end of its top edge and the end
        // of its left edge. A 4 × 4 sprite over a 4 × 4 box steps one texel per pixel (4096 here),
        // u along x and v along y.
        sprite.drawTransformed(10, 20, 14, 20, 10, 24, 1, 0, 2);
        assertArrayEquals(new int[]{10, 20, 4, 4}, box());
        assertArrayEquals(new int[]{4096, 0, 0, 4096},
                new int[]{BaseRenderer.uStepX, BaseRenderer.uStepY, BaseRenderer.vStepX, BaseRenderer.vStepY});
        // The blit carries the mode and variant arguments, here 1 and 2.
        assertEquals(List.of("blit 1 2"), sprite.calls);

        // scaled twice as large and half outside the clip on the left
        sprite.drawState = drawState(12, 0, 200, 200);
        sprite.drawTransformed(8, 20, 16, 20, 8, 28, 2, 0x80ff0000, 0);
        // The 8 × 8 box from x 8 is cut at the clip's left edge 12, leaving 4 columns; a step of
        // 2048 spreads each texel over two pixels.
        assertArrayEquals(new int[]{12, 20, 4, 8}, box());
        assertArrayEquals(new int[]{2048, 2048}, new int[]{BaseRenderer.uStepX, BaseRenderer.vStepY});
        assertEquals(0x80, BaseRenderer.alphaVal);
        // The colour's top byte 0x80 becomes alphaVal, and red 0xff comes out as 0x7f, which is
        // 0xff × 0x80 >> 8.
        assertEquals(0x7f0000, BaseRenderer.blendColor);

        // turned a quarter turn about its centre: u now runs down the screen
        sprite.drawCentered(50, 50, 4096, 16384);
        // A 4 × 4 box centred on (50, 50) starts at (48, 48).
        assertArrayEquals(new int[]{48, 48, 4, 4}, box());
        assertEquals(0, BaseRenderer.uStepX);
        // After the quarter turn, u changes only with screen y.
        assertEquals(4096, Math.abs(BaseRenderer.uStepY));

        // margins widen the full frame and shrink the drawn box to the stored pixels
        sprite.fillRect(2, 1, 2, 1);
        int[] margins = new int[4];
        sprite.drawPixels(margins);
        assertArrayEquals(new int[]{2, 1, 2, 1}, margins);
        // The full frame is the stored 4 × 4 plus the margins: 4 + 2 + 2 = 8 wide and 4 + 1 + 1 =
        // 6 tall.
        assertArrayEquals(new int[]{8, 6}, new int[]{sprite.getWidth2(), sprite.getHeight2()});
        sprite.drawTransformed(100, 100, 108, 100, 100, 106, 1, 0, 0);
        // Mapping the 8 × 6 frame onto (100, 100)..(108, 106) draws the stored pixels from (102,
        // 101), just inside the left and top margins.
        assertArrayEquals(new int[]{102, 101, 4, 4}, box());

        assertEquals(List.of("blit 1 2", "blit 2 0", "blit 1 1", "blit 1 0"), sprite.calls);
        // This box lies wholly outside the 200 × 200 clip, so no blit is logged.
        sprite.drawTransformed(300, 300, 304, 300, 300, 304, 1, 0, 0);
        assertEquals(4, sprite.calls.size());
        ((boolean[]) sprite.drawState[6])[0] = true;
        // With the state's flag set, both draw paths throw.
        assertThrows(IllegalStateException.class, () -> sprite.drawTransformed(10, 20, 14, 20, 10, 24, 1, 0, 0));
        assertThrows(IllegalStateException.class, () -> sprite.drawSimple(0, 0, 8, 8));
    }

    @Test
    void tiledAndMaskedDrawsKeepTheClip() {
        // the tiles are clipped at x + width, y + height within the clip there is, which is then put back
        Recorder sprite = new Recorder(drawState(0, 0, 200, 15), 4, 4);
        // A 6 × 8 area tiled with a 4 × 4 sprite takes tiles at x 10, 14 and y 10, 14; the clip
        // narrows to right 10 + 6 = 16 and bottom min(10 + 8, 15) = 15.
        sprite.drawSimple(10, 10, 6, 8);
        assertEquals(List.of("at 10 10 clip 16 15", "at 14 10 clip 16 15", "at 10 14 clip 16 15", "at 14 14 clip 16 15"),
                sprite.calls);
        int[] clip = (int[]) sprite.drawState[7];
        // After tiling, the clip is back to the 0, 0, 200, 15 it began with.
        assertArrayEquals(new int[]{0, 0, 200, 15}, new int[]{clip[4], clip[14], clip[0], clip[8]});

        TextureBatch mask = new TextureBatch();
        mask.data = new Object[]{new int[4], null, new int[4]};
        sprite.calls.clear();
        sprite.drawTextured(20, 10, 4096, 0, mask, 3, 5);
        sprite.drawAt(1, 2);
        // The masked draw logs x 15 and a four-entry mask, and the next drawAt still sees the
        // original clip.
        assertEquals(List.of("mask 15 4", "at 1 2 clip 200 15"), sprite.calls);
    }

    @Test
    void theMinimapDrawsTheMarkerInsideTheCircleAndTheArrowOnTheRim() {
        Recorder marker = new Recorder(drawState(0, 0, 200, 200), 4, 4);
        Recorder arrow = new Recorder(drawState(0, 0, 200, 200), 4, 4);
        // The marker and arrow sprites drawSprite picks from.
        MarkerSprites.sprites = new Rasterizer[]{marker};
        Allocator.sprites = new Rasterizer[]{arrow};
        CameraMode.mode = 1;
        Camera.yaw = 0;
        Object[] minimap = new Object[10];
        int[] fields = new int[22];
        fields[21] = 100;
        fields[13] = 100;
        minimap[9] = fields;

        SpriteDrawer.drawSprite(null, minimap, 0, 0, 10000L, 0, (byte) 5, 30, 10);
        // The point (30, 10) is drawn as the marker at (78, 58), with zero offsets.
        assertEquals(List.of("masked 78 58 0 0"), marker.calls);
        SpriteDrawer.drawSprite(null, minimap, 0, 0, 10000L, 0, (byte) 5, 60, 0);
        // At (60, 0), farther from the origin, the arrow is drawn instead, through the transformed
        // path.
        assertEquals(List.of("blit 1 1"), arrow.calls);
        int[] box = box();
        // The arrow's box centres near (90, 50), and its u step runs along screen y.
        assertEquals(90, box[0] + box[2] / 2, 1);
        assertEquals(50, box[1] + box[3] / 2, 1);
        assertEquals(4096, Math.abs(BaseRenderer.uStepY), 1);

        SpriteDrawer.drawSprite(null, minimap, 0, 0, 3000L, 0, (byte) 5, 60, 0);
        SpriteDrawer.drawSprite(null, minimap, 0, 0, 10000L, 0, (byte) 4, 60, 0);
        // Neither the call with 3000 nor the one with byte 4 draws anything.
        assertEquals(1, marker.calls.size());
        assertEquals(1, arrow.calls.size());
        // An empty minimap array ends in a NullPointerException, which drawSprite wraps in
        // ErrorWrapper.
        assertInstanceOf(NullPointerException.class,
                assertThrows(ErrorWrapper.class, () -> SpriteDrawer.drawSprite(null, new Object[10], 0, 0, 10000L, 0, (byte) 5, 60, 0)).getCause());
    }

    // A texture as TextureProvider reads it: a record, then 2x2 ARGB pixels.
    static byte[] texture() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(2);
        out.writeShort(2);
        for (int argb : new int[]{0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff}) {
            out.writeInt(argb);
        }
        // A zeroed 27-byte first file comes before the texture bytes in the group.
        return CoreTest.group(new byte[27], bytes.toByteArray());
    }

    @Test
    void iconsAreRenderedIntoSpritesAndDrawnWhereTheyProject(@TempDir Path data) throws IOException {
        Canvas canvas = new Canvas();
        Scene scene = RendererTest.scene(canvas);
        IntReader.instance = new TextureProvider(CoreTest.archive(data, 7, null, texture()));
        // The model group comes after three null groups, at index 3, so a type 2 marker with id 3
        // finds it and id 2 does not.
        ArrayChecker.modelIndex = CoreTest.archive(data, 8, null, null, null, CoreTest.group(ModelsMovementTest.model(13)));
        Object[] projection = scene.getProjection();

        MinimapMarker far = new MinimapMarker(0, 1, 0, 0, 10000, 64, 0, false, 0, 0, 0);
        // At distance 10000 the marker is not projected, while at 1000 below it is.
        assertFalse(far.updateProjection(0, 0, 0, 512));
        assertEquals(10000, far.distance);

        MinimapMarker texture = new MinimapMarker(0, 1, 0, 0, 1000, 64, 0, false, 0, 0, 0);
        assertTrue(texture.updateProjection(0, 0, 0, 512));
        assertTrue(texture.ensureDrawn(scene, null));
        texture.drawAt(scene, 0, 0, 640, 480, 0, 0, 0, 0, 0, 128);
        // one unit off the camera on each axis is projected at the same scale on each
        Context camera = mock(Context.class);
        when(camera.getCamera()).thenReturn(new Object[]{null, new float[12]});
        // The marker is at 1000 and the camera at (1, 1, 999), one unit away on each axis.
        texture.drawAt(camera, 0, 0, 640, 480, 0, 0, 1, 1, 1000 - 1, 128);
        // Each one-unit offset reaches projectPoint as ±65536, the same size on every axis.
        verify(camera).projectPoint(eq(65536F), eq(-65536F), eq(-65536F), any());
        MinimapMarker missing = new MinimapMarker(0, 2, 0, 0, 1000, 64, 0, false, 0, 0, 0);
        missing.updateProjection(0, 0, 0, 512);
        // There is no texture 2, so nothing is drawn.
        assertFalse(missing.ensureDrawn(scene, null));

        MinimapMarker sphere = new MinimapMarker(1, 5, 0, 0, 1000, 64, 0x00ff00, true, 0, 0, 0);
        assertTrue(sphere.updateProjection(0, 0, 0, 512));
        assertTrue(sphere.ensureDrawn(scene, texture));
        // Drawing the sphere must leave the scene's projection object in place.
        assertSame(projection, scene.getProjection());

        MinimapMarker model = new MinimapMarker(2, 3, 0, 0, 1000, 64, 0, false, 0, 0, 0);
        model.updateProjection(0, 0, 0, 512);
        assertTrue(model.ensureDrawn(scene, null));
        assertSame(projection, scene.getProjection());
        MinimapMarker none = new MinimapMarker(2, 2, 0, 0, 1000, 64, 0, false, 0, 0, 0);
        none.updateProjection(0, 0, 0, 512);
        assertFalse(none.ensureDrawn(scene, null));
        MinimapMarker.releaseCache();
        scene.release();
    }

    @Test
    void widestWrappedLineAndCachedModels() throws IOException {
        int[] advances = new int[256];
        Arrays.fill(advances, 6);
        Object[] font = {advances};
        Rasterizer[] icons = {new Recorder(drawState(0, 0, 1, 1), 10, 4)};
        // With 6 pixels a glyph and a limit of 30, "aa bb" is exactly 30 wide and "cc" wraps.
        assertEquals(30, Merger.maxLineWidth(icons, font, 30, "aa bb cc", -120));
        // "a " plus the 10-wide icon is 22; adding " b" would make 34, so "b" wraps.
        assertEquals(22, Merger.maxLineWidth(icons, font, 30, "a <img=0> b", -120));
        // A word wider than the limit is measured whole: 10 glyphs × 6 = 60.
        assertEquals(60, Merger.maxLineWidth(icons, font, 30, "a longerword", -120));
        assertInstanceOf(ArithmeticException.class,
                assertThrows(ErrorWrapper.class, () -> Merger.maxLineWidth(icons, font, 30, "a", -77)).getCause());

        Scene scene = RendererTest.scene(null);
        Object[] entry = new Object[22];
        assertNull(Merger.findEntry(scene, 1, entry, -120));
        AsyncDraw kept = new TexturedDraw(scene, null, null, 3, 0, 0, 0);
        entry[21] = kept;
        // The kept entry, built with 3, serves a request for 2.
        assertSame(kept, Merger.findEntry(scene, 2, entry, -120));
        AsyncDraw wider = Merger.findEntry(scene, 4, entry, -120);
        assertEquals(7, wider.getValue());
        // A request for 4 replaces it with a new entry of value 7, stored in entry[21].
        assertSame(wider, entry[21]);
        // With -100 instead of -120, nothing is returned.
        assertNull(Merger.findEntry(scene, 4, entry, -100));
        scene.release();
    }

    @Test
    void signedBytesAndArrayCopies() {
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) 0, new byte[]{-2, 7});
        assertEquals(-2, SignedByteReader.readByte(0, buffer));
        // Each read advances one byte and keeps the sign: -2, then 7.
        assertEquals(7, SignedByteReader.readByte(0, buffer));

        int[] ints = new int[20];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = i;
        }
        int[] expected = ints.clone();
        System.arraycopy(expected, 2, expected, 5, 11);
        // Overlapping copies must match System.arraycopy, which acts as if through a temporary
        // copy; this one moves data toward higher indices over itself.
        ArrayUtil.copyInts(ints, 2, ints, 5, 11);
        assertArrayEquals(expected, ints);
        System.arraycopy(expected, 6, expected, 1, 13);
        // This one moves data toward lower indices.
        ArrayUtil.copyInts(ints, 6, ints, 1, 13);
        assertArrayEquals(expected, ints);
        long[] longs = {1, 2, 3, 4, 5, 6};
        ArrayUtil.copyLongs(longs, 0, longs, 1, 5);
        // A one-slot shift to the right within the same array.
        assertArrayEquals(new long[]{1, 1, 2, 3, 4, 5}, longs);
        byte[] bytes = new byte[3];
        ArrayUtil.copyBytes(new byte[]{4, 5, 6}, 0, bytes, 0, 3);
        assertArrayEquals(new byte[]{4, 5, 6}, bytes);
        // The third argument is a count: 10 entries from index 3, the same as Arrays.fill up to
        // 13.
        ArrayUtil.fillInts(ints, 3, 10, -1);
        Arrays.fill(expected, 3, 13, -1);
        assertArrayEquals(expected, ints);
        // Zeroes all 20 entries.
        ArrayUtil.clearInts(ints, 0, 20);
        assertArrayEquals(new int[20], ints);
    }
}
