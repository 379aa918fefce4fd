/*
 * Builds a world-map archive on disk and drives Display through it. The area list is decoded and
 * searched by world position. One area's tiles, with underlays, overlays, textures and locs, are
 * decoded and drawn into a mocked Context whose 10x10 fills are recorded. An outline is then
 * filled and edged, and an overview click moves the map centre. The helpers all write through one
 * static stream that begin replaces, and Display, Settings and the other classes keep static
 * state, so each test sets the fields it relies on before calling in.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldMapTest {

    /**
     * The expected fill for the test area's background: its 0x102030 with full alpha.
     */
    static final int BACKGROUND = 0xff102030;
    static final int RED = 0xffba0e06;       // underlay 0xff0000 through the map's palette
    /**
     * HSL values: P0 is the first int of the overlay files, T0 goes into the texture records, and
     * S0 is the third int of one overlay file.
     */
    static final int P0 = 0x1234, T0 = 0x2345, S0 = 0x3456;

    /**
     * Shared by every helper. begin replaces both, so a record must be taken with toByteArray
     * before the next begin.
     */
    static ByteArrayOutputStream bytes;
    static DataOutputStream out;

    static DataOutputStream begin() {
        bytes = new ByteArrayOutputStream();
        return out = new DataOutputStream(bytes);
    }

    static byte[] area(String name, int background, int enabled, int mode) throws IOException {
        begin();
        // writeBytes writes the low eight bits of each char, with a zero byte ending each name.
        out.writeBytes(name + "\0" + name.toUpperCase() + "\0");
        out.writeInt(7);
        out.writeInt(background);
        out.write(new byte[]{(byte) enabled, (byte) mode, 0, 1, 0});
        // section: map rectangle [4],[2],[0],[8], then world rectangle [5],[1],[7],[3]
        for (int v : new int[]{3200, 3200, 3263, 3263, 1000, 2000, 1063, 2063}) {
            out.writeShort(v);
        }
        return bytes.toByteArray();
    }

    // The world archive: group 0 the area list, group 1 (named "test") the tiles of area "test".
    static Object[] world(Path data, byte[] tiles) throws IOException {
        // Group 0 holds two areas: an enabled "test" with background 0x102030 and mode 255, and a
        // disabled "other" with background -1 and mode 2.
        Object[] world = CoreTest.archive(data, 1, CoreTest.group(area("test", 0x102030, 1, 255), area("other", -1, 0, 2)),
                CoreTest.group(tiles));
        // The names file gives group 1 the name "test", which matches the focused area's name.
        Files.writeString(data.resolve("1/names.properties"), "=0\ntest=1\n1/=0\n");
        return world;
    }

    /**
     * One loc record: two shorts, two 1 bytes, the flags, the transform count minus one, then the
     * transforms. That makes 8 bytes with no transforms and 14 with three, matching the slices
     * taken below.
     */
    static void loc(int mapscene, int icon, int flags, int... transforms) throws IOException {
        out.writeShort(mapscene);
        out.writeShort(icon);
        out.write(new byte[]{1, 1, (byte) flags, (byte) Math.max(0, transforms.length - 1)});
        for (int v : transforms) {
            out.writeShort(v);
        }
    }

    /**
     * Writes each int as four big-endian bytes, so a three-int call makes a 12-byte overlay
     * record.
     */
    static byte[] file(int... ints) throws IOException {
        begin();
        for (int v : ints) {
            out.writeInt(v);
        }
        return bytes.toByteArray();
    }

    /**
     * A 29-byte texture record that is zero apart from the HSL short in bytes 0-1 and the ignored
     * flag in byte 6.
     */
    static byte[] texture(int hsl, boolean ignored) {
        byte[] record = new byte[29];
        record[0] = (byte) (hsl >> 8);
        record[1] = (byte) hsl;
        record[6] = (byte) (ignored ? 1 : 0);
        return record;
    }

    /**
     * Turns an HSL value into the ARGB the fills are expected to show: it is adjusted by
     * HslAdjust.apply, looked up in ColourPalette.rgbTable, and given full alpha.
     */
    static int argb(int hsl) {
        return 0xff000000 | ColourPalette.rgbTable[HslAdjust.apply(65408, 96, hsl)];
    }

    /**
     * Collects every recorded colour at one screen position, in call order, so a tile drawn on two
     * levels lists both colours.
     */
    static List<Integer> coloursAt(List<List<Integer>> fills, int x, int y) {
        List<Integer> colours = new ArrayList<>();
        for (List<Integer> fill : fills) {
            if (fill.get(0) == x && fill.get(1) == y) {
                colours.add(fill.get(2));
            }
        }
        return colours;
    }

    @Test
    void areaListIsReadAndSearched(@TempDir Path data) throws IOException {
        // Only the world archive is given, since only the area list is read.
        Display.init(world(data, new byte[0]), null, null, null, null, null, null);
        Object[] area = Display.getArea(0);
        assertEquals("test", area[2]);
        assertEquals("TEST", area[4]);
        assertArrayEquals(new int[]{2000, 0, 0, 0x102030, 7, 1063, 2063, 1000}, (int[]) area[0]);
        assertTrue(((boolean[]) area[1])[0]);
        assertEquals(2, ((int[]) Display.getArea(1)[0])[1]);
        // The list holds only two areas, so index 2 gives null.
        assertNull(Display.getArea(2));
        Display.setFocus(1);
        // setFocus(1) makes the second area the focused entry.
        assertSame(Display.getArea(1), Display.focusedEntry);

        // the disabled area covers the same world rectangle
        Object[] found = Display.findAreasAt(1010, 2063);
        assertSame(area, ((SlotHolder) Lookup2.first(found, 12459)).data);
        assertNull(Finder.next((byte) 0, found));
        assertSame(area, Display.getArea(0));
        // x 1064 is one past the right edge, so no area is found.
        assertNull(Lookup2.first(Display.findAreasAt(1064, 2010), 12459));
        assertSame(area, Display.findAreaAt(1063, 2000));
        // (3210, 3210) lies only in the map rectangle, not the world one, so no area is found.
        assertNull(Display.findAreaAt(3210, 3210));

        // an archive without the area list's name has no areas
        Display.init(CoreTest.archive(data, 2, CoreTest.group(area("test", -1, 1, 0))), null, null, null, null, null, null);
        assertNull(Display.getArea(0));
    }

    @Test
    void areaTilesAreDecodedAndDrawn(@TempDir Path data) throws IOException {
        begin();
        out.write(new byte[]{1, 1, 6, 1, 2, 3, 4, 5, 6, 0, 50, 50});
        // Tiles are written with x in the outer loop and y in the inner one, 4096 in all, each
        // starting with its flag byte.
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                if (y == 10 && (x == 10 || x == 11)) {
                    out.write(0);                       // underlay
                } else if (y == 10 && x >= 12 && x <= 13) {
                    out.write(new byte[]{1 | 16, 1, 1}); // underlay and one loc: a wall side, a red L-corner
                    out.writeInt(x - 12 << 1);
                    out.write(x == 12 ? 0 : 2);
                } else if (y == 10 && x == 14) {
                    out.write(new byte[]{1 | 8, 1, 1, 1}); // underlay, overlay 1 in shape 1
                } else if (y == 10 && x == 15) {
                    out.write(new byte[]{1 | 16, 0, 1}); // a loc standing for loc 0 while variable 0 is 0
                    out.writeInt(3);
                    out.write(10);
                } else if (y == 10 && x >= 40 && x <= 45) {
                    out.write(new byte[]{(byte) (2 | x - 40 << 2), 0}); // overlay of palette entry x-40
                } else if (y == 10 && x == 46) {
                    out.write(new byte[]{2, 1}); // overlay of palette entry 0 in shape 1, no underlay
                } else if (y == 20 && x == 20) {
                    out.write(new byte[]{1 | 2 | 16, 0, 0, 1, 1}); // nothing on level 0; on level 1 loc 1
                    out.writeInt(1);
                    out.write(10);
                } else {
                    // Every remaining tile gets the single byte 248 (62 << 2).
                    out.write(62 << 2);
                }
            }
        }
        Object[] world = world(data, bytes.toByteArray());
        // Underlay 0 is the single three-byte colour ff 00 00.
        Object[] underlays = {null, CoreTest.archive(data, 2, CoreTest.group(new byte[]{(byte) 0xff, 0, 0}))};
        // Overlay files 0-5 back the palette entries used by tiles 40-45; file 4 is empty and file
        // 5 is all -1.
        Object[] overlays = {new int[]{0, 6}, CoreTest.archive(data, 3, CoreTest.group(file(P0, -1, -1), file(P0, 0, -1),
                file(P0, 1, -1), file(P0, 0, S0), new byte[0], file(-1, -1, -1)))};
        begin();
        loc(65535, 5, 0);
        loc(0, 65535, 0);
        loc(65535, 65535, 1);
        loc(65535, 65535, 0, 0, 0, 65535);
        byte[] locBytes = bytes.toByteArray();
        // The four loc records are sliced into files of 8, 8, 8 and 14 bytes, one loc per file.
        Object[] locs = {null, CoreTest.archive(data, 4, CoreTest.group(java.util.Arrays.copyOfRange(locBytes, 0, 8),
                java.util.Arrays.copyOfRange(locBytes, 8, 16), java.util.Arrays.copyOfRange(locBytes, 16, 24),
                java.util.Arrays.copyOfRange(locBytes, 24, 38)))};
        RendererTest.glyph(data, false);
        Object[] mapscenes = {null, CoreTest.archive(data, 5, CoreTest.group(new byte[]{0, 0, 0, 0, 0, 0, 0})),
                ArchiveLoader.open(10)};
        TextureProvider textures = new TextureProvider(CoreTest.archive(data, 9,
                CoreTest.group(texture(T0, false)), CoreTest.group(texture(T0, true))));

        Display.init(world, overlays, underlays, locs, null, mapscenes, new Object[]{new int[]{0}});
        Display.setFocus(0);
        // One 64x64 region scrolled to 3200, the start of the area's map rectangle.
        Display.regionWidth = Display.regionHeight = 64;
        Display.scrollX = Display.scrollY = 3200;
        Display.allocateBuffers();
        Display.updateShades(textures, 0, 0);
        FrameUtil.release(Display.sceneObjects, 87);
        Context context = mock(Context.class);
        Rasterizer sprite = mock(Rasterizer.class);
        // The sprite mock reports 4x4, and createPrimitive always returns it.
        when(sprite.getWidth2()).thenReturn(4);
        when(sprite.getHeight2()).thenReturn(4);
        when(context.createPrimitive(any(), anyBoolean())).thenReturn(sprite);
        List<List<Integer>> fills = new ArrayList<>();
        // Only 10x10 fills whose last argument is 0 are recorded, as x, y and colour.
        doAnswer(call -> fills.add(List.of(call.getArgument(0), call.getArgument(1), call.getArgument(4))))
                .when(context).r(anyInt(), anyInt(), eq(10), eq(10), anyInt(), eq(0));
        Display.decodeAndDraw(context, 0, 0);
        Display.blendTables = new byte[][][]{{new byte[16], null, null, null}};
        Display.shadowLevel = 1;
        // 640 pixels over 64 tiles gives 10 pixels per tile.
        Display.setViewport(3200, 3264, 3264, 3200, 0, 0, 640, 640);
        Display.drawScene(context);

        // tile (x, y) is drawn at (10x, 630-10y); level 0 first, then the upper levels
        assertEquals(List.of(0, 630, BACKGROUND), fills.get(0));
        // Tile (11, 10) has the plain red underlay at (110, 530).
        assertTrue(fills.contains(List.of(110, 530, RED)));
        // Palette entries 0-5: entry 1 names texture 0, so T0 shows; entry 2 names texture 1,
        // whose ignored flag is set, so P0 shows; entry 3 gives S0; the empty and all -1 entries
        // give 0.
        int[] overlayColours = {argb(P0), argb(T0), argb(P0), argb(S0), 0, 0};
        for (int k = 0; k < 6; k++) {
            assertTrue(fills.contains(List.of(400 + 10 * k, 530, overlayColours[k])), "overlay " + k);
        }
        // Tile (14, 10) has an underlay and overlay shape 1, so red and P0 go through oa with
        // blend table 0; tile (46, 10) has no underlay, so its first colour is 0.
        verify(context).oa(140, 530, 10, 10, RED, argb(P0), Display.blendTables[0][0], 1, 0);
        verify(context).oa(460, 530, 10, 10, 0, argb(P0), Display.blendTables[0][0], 1, 0);
        // The wall locs at (12, 10) and (13, 10) are expected through HA, grey for the first and
        // red for the second, which also draws through T.
        verify(context).HA(120, 530, 10, 0xffcccccc, 0);
        verify(context).HA(130, 530, 10, 0xffcc0000, 0);
        verify(context).T(130, 530, 10, 0xffcc0000, 0);
        // Tile (20, 20) lands at (200, 430): level 0 gives the background, level 1 adds red, and
        // its loc is drawn with the 4x4 sprite.
        assertEquals(List.of(BACKGROUND, RED), coloursAt(fills, 200, 430)); // level 0 has nothing there
        assertEquals(List.of(RED), coloursAt(fills, 100, 530));
        verify(sprite).drawRectCore(200, 430, 10, 10, 1, 0, 1, 1);

        // map icons: loc 0 at (12, 10) and loc 3 standing for it at (15, 10)
        Object[] markers = Display.getProjectedObjects(context);
        List<List<Integer>> icons = new ArrayList<>();
        // Walks the markers from Lookup2.first and then Finder.next until null.
        for (SlotHolder node = (SlotHolder) Lookup2.first(markers, 12459); node != null; node = (SlotHolder) Finder.next((byte) 0, markers)) {
            int[] marker = (int[]) node.data[2];
            icons.add(List.of(marker[0], marker[1], marker[2], marker[5], marker[3]));
        }
        // Both markers carry loc 0's icon 5; their screen values sit at the tile's left edge and
        // 10 pixels below its fill y, 540 against 530.
        assertEquals(List.of(List.of(5, 12, 10, 120, 540), List.of(5, 15, 10, 150, 540)), icons);
    }

    @Test
    void outlineIsFilledAndEdged() {
        Context context = mock(Context.class);
        doAnswer(call -> {
            // The stubbed TA copies 0, 0, 640, 640 into the array it is given.
            System.arraycopy(new int[]{0, 0, 640, 640}, 0, call.getArgument(0), 0, 4);
            return null;
        }).when(context).TA(any());
        Display.regionWidth = Display.regionHeight = 64;
        Display.scrollX = Display.scrollY = 3200;
        Display.setViewport(3200, 3264, 3264, 3200, 0, 0, 640, 640);
        // The marker is placed at tile (12, 10), so the outline's origin is at screen x 120.
        Object[] marker = MapMarkers.create(false, new Object[3], 1);
        ((int[]) marker[2])[1] = 12;
        ((int[]) marker[2])[2] = 10;
        int[] style = new int[27];
        style[14] = 0x80ff0000;
        Object[] outline = new Object[10];
        // A square of two tiles each way, as x,y pairs from the marker.
        outline[0] = new int[]{0, 0, 2, 0, 2, 2, 0, 2};
        // Each edge picks a colour from outline[6]: edge 0 takes entry 0, green, and edges 1 and 3
        // take entry 1, blue.
        outline[2] = new byte[]{0, 1, 1, 1};
        outline[6] = new int[]{0xff00ff00, 0xff0000ff};
        outline[9] = style;
        Display.drawOutline(context, marker, outline);
        // Two tiles at 10 pixels each gives 20 fill rows, each 20 pixels wide from x 120.
        verify(context, times(20)).T(eq(120), anyInt(), eq(20), eq(0x80ff0000), eq(1));
        verify(context).T(120, 530, 20, 0x80ff0000, 1);
        verify(context).drawTransformedBatch(120, 540, 140, 540, 0xff00ff00, 1);
        verify(context).drawTransformedBatch(120, 520, 120, 540, 0xff0000ff, 1);

        // With style[0], [26] and [3] set, the edges are expected through onFrameEnd, carrying 3,
        // 4 and 5 as well.
        style[0] = 3;
        style[26] = 4;
        style[3] = 5;
        Display.drawOutline(context, marker, outline);
        verify(context).onFrameEnd(120, 540, 140, 540, 0xff00ff00, 1, 3, 4, 5);
        verify(context).onFrameEnd(140, 520, 140, 540, 0xff0000ff, 1, 3, 4, 5);
        verify(context).onFrameEnd(120, 520, 120, 540, 0xff0000ff, 1, 3, 4, 5);
    }

    @Test
    void overviewClickSetsTheMapCentre() {
        Display.regionWidth = 200;
        Display.regionHeight = 100;
        Settings.selection = 5;
        Flags2.lastValue = 3;
        // With these arguments, y 118 leaves the selection untouched, while 119 is taken as a
        // click that moves the centre.
        ViewConfig.adjustView(150, 118, 60, 200, 200);
        assertEquals(5, Settings.selection);
        ViewConfig.adjustView(150, 119, 60, 200, 200);
        assertEquals(150, Viewport.mapCenterX);
        // The click also clears Settings.selection and Flags2.lastValue to -1.
        assertEquals(90, Scroller.offset);
        assertEquals(-1, Settings.selection);
        assertEquals(-1, Flags2.lastValue);
        // Zero sizes make adjustView divide by zero, and the ArithmeticException comes back
        // wrapped in ErrorWrapper.
        ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> ViewConfig.adjustView(1, 119, 1, 0, 0));
        assertInstanceOf(ArithmeticException.class, e.getCause());
    }
}
