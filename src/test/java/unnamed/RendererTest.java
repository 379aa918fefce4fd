/*
 * Checks the Scene renderer built over texture archive 0 at 640 by 480. It covers the shared
 * started flag that construction sets and release clears, how points map through camera and
 * projection into pixel space, the object types the factory methods choose from their sprite
 * inputs, particle lists reaching the calling thread's render slot, and how TextureProvider reads
 * and shades its archive records. Every test that makes a scene releases it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.io.IOException;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RendererTest {

    /**
     * With a null canvas the scene can still project and build objects but cannot present.
     */
    static Scene scene(Canvas canvas) throws IOException {
        return new Scene(canvas, new TextureProvider(ArchiveLoader.open(0)), 640, 480);
    }

    @Test
    void rendererStartsOnACanvasPresentsAndReleases() throws IOException {
        Canvas canvas = new Canvas();
        Scene scene = scene(canvas);
        assertTrue(Toggler.started);
        assertSame(canvas, scene.canvas);
        assertEquals(640, scene.getDrawTarget((byte) 0).getWidth());
        scene.drawAt(0, 0);
        scene.flushFrame(0);
        scene.release();
        assertFalse(Toggler.started);
    }

    @Test
    void presentingWithoutACanvasFails() throws IOException {
        Scene scene = scene(null);
        assertThrows(IllegalStateException.class, () -> scene.drawAt(0, 0));
        scene.release();
    }

    @Test
    void pointsAreProjectedThroughCameraAndProjection() throws IOException {
        Scene scene = scene(null);
        scene.setBounds(0, 0, 640, 480);
        float[] out = new float[3];
        // Without a camera each coordinate maps as (c + 1) / 2 * size: x is (0.5 + 1) / 2 * 640 =
        // 480, y is (-0.5 + 1) / 2 * 480 = 120, and z passes through.
        scene.projectPoint(0.5F, -0.5F, 0.25F, out);
        assertArrayEquals(new float[]{480, 120, 0.25F}, out);

        Object[] camera = ArrayUtil2.create(new Object[2], -9288);
        ((float[]) camera[1])[8] = 0.5F;
        // With 0.5 at index 8 of the camera's floats, x = 1.0 lands where 0.5 did, at 480.
        scene.setCamera(camera);
        scene.projectPoint(1.0F, -0.5F, 0.25F, out);
        assertArrayEquals(new float[]{480, 120, 0.25F}, out);

        // A point out of range comes back as NaN in all three coordinates.
        scene.projectChecked(2.0F, 0, 0, out);
        assertTrue(Float.isNaN(out[0]) && Float.isNaN(out[1]) && Float.isNaN(out[2]));
        assertEquals(2, scene.computeOutcode(3, 0, 0, 4, 0, 0));
        assertEquals(0, scene.computeOutcode(3, 0, 0, 0, 0, 0));
        scene.release();
    }

    @Test
    void orthographicLayoutMapsTheCanvasToClipSpace() throws IOException {
        Canvas canvas = new Canvas();
        canvas.setSize(200, 100);
        Scene scene = scene(canvas);
        scene.setBounds(0, 0, 200, 100);
        // Only slots 8, 19, 27 and 57 are filled: the flags, two pools and the scene.
        Object[] renderer = new Object[58];
        renderer[8] = new boolean[8];
        renderer[27] = PoolOps.create(0, new Object[2]);
        renderer[19] = PoolOps.create(0, new Object[2]);
        renderer[57] = scene;
        SceneLayout.updateLayout(false, renderer);
        float[] out = new float[3];
        // In the orthographic layout x stays in pixels while y is flipped: 100 - 25 = 75 on the
        // 100-pixel-high canvas.
        scene.projectBatch(50, 25, 0, out);
        assertArrayEquals(new float[]{50, 75, 0}, out);
        assertTrue(((boolean[]) renderer[8])[7]);
        scene.release();
    }

    // A one-sprite file of 2x2 pixels in the sprite format, with an alpha plane if asked.
    static IndexedSprite glyph(Path data, boolean alpha) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.write(alpha ? 2 : 0);
        out.write(new byte[]{1, 1, 0, 1});
        if (alpha) {
            out.write(new byte[]{0, 0, 0, 0});
        }
        out.write(new byte[]{0x11, 0x22, 0x33});
        out.writeShort(2);
        out.writeShort(2);
        out.write(1);
        out.writeLong(0x0000000000020002L);
        out.writeShort(1);
        return IndexedSprite.loadSprite(CoreTest.archive(data, alpha ? 11 : 10, CoreTest.group(bytes.toByteArray())), 0, 0);
    }

    @Test
    void factoriesMakeTheNativeObjects(@TempDir Path data) throws IOException {
        Scene scene = scene(null);
        IndexedSprite glyph = glyph(data, false), shaded = glyph(data, true);
        assertInstanceOf(NativeRenderBuffer.class, scene.createPrimitive(glyph, false));
        // The draw-set type follows the sprites and the flag. One plain sprite gives NativeBatch
        // with true and PlainBatch with false. A plain and a shaded sprite with true give
        // MatrixBatch. A shaded sprite alone with false is refused.
        assertInstanceOf(NativeBatch.class, scene.createDrawSet(new Object[1], new IndexedSprite[]{glyph}, true));
        assertInstanceOf(PlainBatch.class, scene.createDrawSet(new Object[1], new IndexedSprite[]{glyph}, false));
        assertInstanceOf(MatrixBatch.class, scene.createDrawSet(new Object[1], new IndexedSprite[]{glyph, shaded}, true));
        assertThrows(IllegalArgumentException.class, () -> scene.createDrawSet(new Object[1], new IndexedSprite[]{shaded}, false));
        assertEquals(3, scene.createColorSpan(3, 4).getWidth());
        assertInstanceOf(NativeMeshBuffer.class, scene.createSpriteBatch(1, 1, new int[1], new int[1]));
        assertInstanceOf(NativeJoint.class, scene.createStateHolder());
        scene.release();
    }

    @Test
    void terrainTrianglesWithoutCellIdsAreExpanded() throws IOException {
        Scene scene = scene(null);
        AbstractMesh mesh = scene.createIndexedBatch(1, 1, new int[1][1], null, 512, 1, 1);
        int[] one = {0};
        // The triangles are expanded with null cell-id arrays, and the test passes as long as
        // nothing is thrown.
        mesh.expandTriangles(0, 0, one, null, one, null, one, one, one, null, one, one, one, new Object[]{new int[6]}, false);
        scene.release();
    }

    @Test
    void renderTargetLinksMustMatchInSize() throws IOException {
        Scene scene = scene(null);
        Updater joint = scene.createStateHolder();
        // Linking the secondary target gives the holder its size, 4 wide and 3 high; the primary
        // link that follows throws.
        joint.setSecondary(scene.createColorSpan(4, 3));
        assertEquals(3, joint.getHeight());
        assertEquals(4, joint.getWidth());
        assertThrows(RuntimeException.class, () -> joint.setPrimary(1, null));
        scene.release();
    }

    @Test
    void particlesAreHandedToTheThreadsSlot() throws IOException {
        Scene scene = scene(null);
        // The sentinel starts out pointing at itself, so the ring is empty exactly when
        // sentinel.next is the sentinel.
        Component sentinel = new Component();
        sentinel.next = sentinel.prev = sentinel;
        Object[] list = {null, sentinel};
        for (int i = 1; i <= 2; i++) {
            SettingsBase particle = new SettingsBase();
            particle.height = i;
            particle.width = 10 * i;
            particle.alpha = 100 * i;
            particle.left = 0xff0000 + i;
            // Each particle is spliced in just before the sentinel, so the ring keeps insertion
            // order.
            particle.prev = sentinel.prev;
            particle.next = sentinel;
            sentinel.prev.next = particle;
            sentinel.prev = particle;
        }
        scene.renderNodes(new Object[]{list});
        RenderSlot slot = scene.findSlotForThread();
        assertEquals(2, slot.nodeCount);
        // Points are taken as height, width, alpha for each node in ring order, and colours from
        // left: particle 1 gives (1, 10, 100).
        assertArrayEquals(new int[]{1, 10, 100, 2, 20, 200}, slot.points);
        assertArrayEquals(new int[]{0xff0001, 0xff0002}, slot.colours);
        scene.release();
    }

    @Test
    void texturesAreReadFromTheirArchive(@TempDir Path data) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeShort(2);
        out.writeShort(1);
        out.writeInt(0xff204060);
        out.writeInt(0xff000000);
        byte[] record = new byte[29];
        record[0] = 0x12;
        record[1] = 0x34;
        record[6] = 1;
        Object[] archive = CoreTest.archive(data, 9, CoreTest.group(record, bytes.toByteArray()));
        TextureProvider textures = new TextureProvider(archive);
        // Texture 0 has a record. Texture 1 has none, so it is not ready and its buffer is null.
        assertTrue(textures.isReady(15399, 0));
        assertFalse(textures.isReady(15399, 1));
        Object[] texture = textures.getBuffer(-78, 0);
        assertEquals(0x1234, ((short[]) texture[0])[0]);
        assertTrue(((boolean[]) texture[1])[4]);
        // Shading by 0.5 halves each colour channel and keeps alpha, so 0xff204060 becomes
        // 0xff102030 while black stays black; the four values hold the first pixel twice, then the
        // second twice.
        assertArrayEquals(new int[]{0xff102030, 0xff102030, 0xff000000, 0xff000000},
                textures.computeOffsets(4, true, 0, 0.5F, (byte) -39, 1));
        assertNull(textures.getBuffer(-78, 1));
    }
}
