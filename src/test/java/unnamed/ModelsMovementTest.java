/*
 * Unit tests for audio pitch, entity movement, model loading and caching, preloading and the quad
 * drawing path. Each test builds the object arrays it needs by hand (a voice with its player
 * tables, an entity with its path, a model file in an archive on disk) and checks the numbers the
 * calls leave behind. Entity positions are in units of 512 per tile with tile centres at +256, so
 * a one-tile step reads as 512 in the checks. Static fields such as map size, the game cycle, the
 * local player, the sprite tables and the frame modes are set before the calls that read them, and
 * some are set back at the end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import jaggl.OpenGL;
import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelsMovementTest {

    // A voice at channel 0: [0] its sample, [1] its ints, [2] its vibrato entry; the player's tables at [0], [12], [17].
    static int pitch(int base, int bend, int depth, int modulation) {
        // Slot 1 of the voice ints holds the pitch offset, 3072 for one octave up.
        int[] ints = new int[17];
        ints[1] = base;
        ints[13] = 128; // a quarter of the 512-step vibrato cycle: sin = 1
        ints[14] = 1000;
        Object[] voice = {new SampleData(22050, new byte[0], 0, 0, false), ints, new Object[]{null, new int[]{0, 0, 1, 0, 0, 0, depth}}};
        Object[] tables = new Object[18];
        tables[0] = new int[]{bend};
        tables[12] = new int[]{3072};
        tables[17] = new int[]{modulation};
        // The result is a step per output sample: 256 when the sample rate matches
        // AudioConfig.sampleRate and nothing shifts the pitch.
        return Component.computeFrequency(voice, 2, tables);
    }

    @Test
    void pitchStepFollowsCentsBendAndVibrato() {
        AudioConfig.sampleRate = 22050;
        assertEquals(256, pitch(0, 8192, 0, 0));
        assertEquals(512, pitch(3072, 8192, 0, 0)); // 1200 cents up
        assertEquals(304, pitch(768, 8192, 0, 0)); // 300 cents: 256 * 2^(1/4)
        assertEquals(304, pitch(0, 8192 + 1024, 0, 0)); // a quarter of the bend range
        assertEquals(304, pitch(0, 8192, 192, 0)); // vibrato depth 192 << 2
        assertEquals(304, pitch(0, 8192, 0, 768 << 7)); // modulation
        // Doubling the output rate halves the step for the same sample, from 256 to 128.
        AudioConfig.sampleRate = 44100;
        assertEquals(128, pitch(0, 8192, 0, 0));
    }

    // An entity of size 1 at the centre of tile (x, z), standing, with no animation and a path of the tiles given.
    static Object[] entity(int x, int z, int... path) {
        Object[] entity = new Object[35];
        // The position float[] is {7, x, z}: x and z are in 512 units per tile and centred with
        // +256, and the 7 is never changed by the moves below.
        entity[0] = new Object[]{null, new Object[]{null, new float[]{7, x * 512 + 256, z * 512 + 256}}, null};
        int[] ints = new int[33];
        ints[0] = 1;
        // The path count at [29] is the number of (x, z) pairs; the tiles go into the arrays at
        // [16] and [32].
        ints[29] = path.length / 2;
        entity[9] = ints;
        int[] pathX = new int[10], pathZ = new int[10];
        for (int i = 0; i < path.length / 2; i++) {
            pathX[i] = path[2 * i];
            pathZ[i] = path[2 * i + 1];
        }
        entity[16] = pathX;
        entity[32] = pathZ;
        entity[15] = new Object[][]{{new int[]{4}, new Object[]{new int[]{9, 3, 2, 0}}}};
        entity[33] = new Object[]{new int[2]};
        entity[18] = new Object[]{new int[2]};
        entity[19] = new Object[]{new int[2]};
        entity[34] = new Object[]{new int[]{-1, 0, 0, 1}};
        return entity;
    }

    static float[] position(Object[] entity) {
        // Position is [1] of the object at [1] of entity[0]; rotation is the same place under [2].
        return (float[]) ((Object[]) ((Object[]) entity[0])[1])[1];
    }

    static float[] rotation(Object[] entity) {
        return (float[]) ((Object[]) ((Object[]) entity[0])[2])[1];
    }

    @Test
    void entityStepsAlongItsPathAndTurnsToIt() {
        MapWidth.value = MapHeight.value = 104;
        GameClock.cycle = 100;
        LocalPlayer.entity = null;
        // the path ends at (50, 41); its next tile is (51, 40)
        Object[] entity = entity(50, 40, 50, 41, 51, 40);
        // One call moves the entity 16 along x toward (51, 40) and sets its heading at [18] to
        // 4096 and its rotation to a quarter turn.
        FrameUpdater.stepMovement(false, -95, entity);
        assertArrayEquals(new float[]{7, 50 * 512 + 256 + 16, 40 * 512 + 256}, position(entity));
        assertEquals(4096, ((int[]) ((Object[]) entity[18])[0])[0]);
        assertArrayEquals(new float[]{0, (float) (Math.PI / 2), 0}, rotation(entity), 1e-6F);
        // 512 / 16 = 32 calls cross one tile, so after 32 calls the first tile is reached and the
        // path count drops from 2 to 1.
        for (int i = 1; i < 32; i++) {
            FrameUpdater.stepMovement(false, -95, entity);
        }
        assertEquals(1, ((int[]) entity[9])[29]);
        // The next 32 calls move it diagonally by 16 on both axes, from (51, 40) to (50, 41), the
        // end of the path.
        for (int i = 0; i < 32; i++) {
            FrameUpdater.stepMovement(false, -95, entity);
        }
        assertArrayEquals(new float[]{7, 50 * 512 + 256, 41 * 512 + 256}, position(entity));
        assertEquals(0, ((int[]) entity[9])[29]);
        // at the end of its path it stands, still facing its last step
        FrameUpdater.stepMovement(false, -95, entity);
        assertArrayEquals(new float[]{7, 50 * 512 + 256, 41 * 512 + 256}, position(entity));
        assertEquals(14336, ((int[]) ((Object[]) entity[18])[0])[0]);
    }

    @Test
    void forcedMoveIsInterpolatedAndEndsFacingItsSide() {
        MapWidth.value = MapHeight.value = 104;
        Object[] entity = entity(50, 40, 50, 40);
        int[] ints = (int[]) entity[9];
        // The forced move runs from cycle [21] = 100 to [10] = 110 and from tile ([20], [31]) =
        // (50, 40) to ([12], [16]) = (52, 41).
        ints[21] = 100;
        ints[10] = 110;
        ints[20] = 50;
        ints[31] = 40;
        ints[12] = 52;
        ints[16] = 41;
        ints[32] = 1;
        GameClock.cycle = 95; // not started: it waits and drops its path
        FrameUpdater.stepMovement(false, -95, entity);
        assertEquals(0, ints[29]);
        assertEquals(50 * 512 + 256, position(entity)[1]);
        // Cycle 105 is halfway, so x is 50 × 512 + 256 + 1024 / 2 = 51 × 512 + 256 and z is 40 ×
        // 512 + 256 + 512 / 2 = 40 × 512 + 512.
        GameClock.cycle = 105;
        FrameUpdater.stepMovement(false, -95, entity);
        assertArrayEquals(new float[]{7, 51 * 512 + 256, 40 * 512 + 512}, position(entity));
        assertEquals(12288, ((int[]) ((Object[]) entity[18])[0])[0]);
        // an animation that does not let it move holds it, until the move's last cycle
        ((Object[]) entity[34])[0] = new int[]{5, 0, 0, 0};
        GameClock.cycle = 108;
        FrameUpdater.stepMovement(false, -95, entity);
        assertEquals(51 * 512 + 256, position(entity)[1]);
        GameClock.cycle = 110;
        FrameUpdater.stepMovement(false, -95, entity);
        // At cycle 110 the move is finished and the entity stands at the centre of (52, 41) even
        // though the animation held it at 108.
        assertArrayEquals(new float[]{7, 52 * 512 + 256, 41 * 512 + 256}, position(entity));
    }

    @Test
    void entityOffTheMapOrThePlayerNearItsEdgeIsPutOnItsPath() {
        MapWidth.value = MapHeight.value = 104;
        GameClock.cycle = 100;
        Object[] entity = entity(0, 40, 3, 40);
        ((Object[]) entity[34])[0] = new int[]{5, 2, 1, 0};
        // [20] is non-null so the test can see that the jump onto the path clears it.
        entity[20] = new Object[0];
        // Tile 0 is at the map edge, so the entity is put straight onto its path tile (3, 40) and
        // its animations are reset to {-1, 0, 0, 1}.
        FrameUpdater.stepMovement(false, -95, entity);
        assertArrayEquals(new float[]{7, 3 * 512 + 256, 40 * 512 + 256}, position(entity));
        assertArrayEquals(new int[]{-1, 0, 0, 1}, (int[]) ((Object[]) entity[34])[0]);
        Object[] pair = ((Object[][]) entity[15])[0];
        assertEquals(-1, ((int[]) pair[0])[0]);
        assertArrayEquals(new int[]{-1, 0, 0, 1}, (int[]) ((Object[]) pair[1])[0]);
        assertNull(entity[20]);

        Object[] player = entity(10, 40, 20, 40);
        LocalPlayer.entity = player;
        // The local player is ten tiles from its path tile, and it too is placed there in one
        // call.
        FrameUpdater.stepMovement(false, -95, player);
        assertArrayEquals(new float[]{7, 20 * 512 + 256, 40 * 512 + 256}, position(player));
        // LocalPlayer.entity is static, so it is cleared for the tests that follow.
        LocalPlayer.entity = null;
    }

    // A model file (README "Data") of the version: a triangle from (-10, -20, 30) to (40, 5, -60), one texture space.
    static byte[] model(int version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The version byte comes first; after loading the model reports version 13 for this file
        // written as 12.
        out.write(version);
        // Each triple after the three leading shorts is one vertex's x, y, z; the face's first
        // three indices 0, 1, 2 follow them.
        for (int value : new int[]{3, 1, 1, -10, -20, 30, 40, 0, 0, 0, 5, -60, 0, 1, 2}) {
            out.writeShort(value);
        }
        // The rest of the face: bytes 1 and 2, short -3, byte -4, short 5, in the order they show
        // up in faces[0].
        out.write(new byte[]{1, 2});
        out.writeShort(-3);
        out.write(-4);
        out.writeShort(5);
        // Six shorts and three bytes make up the one texture space.
        for (int value : new int[]{6, 7, 8, 9, 10, -11}) {
            out.writeShort(value);
        }
        out.write(new byte[]{12, 13, -14});
        return bytes.toByteArray();
    }

    @Test
    void modelIsLoadedBuiltAndCachedOnce(@TempDir Path data) throws IOException {
        // The model file is group 2 of archive 4, so it is looked up with id 2.
        StateHolder.modelArchive = CoreTest.archive(data, 4, null, null, CoreTest.group(model(12)));
        Scene scene = RendererTest.scene(null);
        // Creating the sprite loads the model, works out its bounds (min x -10, min z -60) and
        // caches the sprite under id 2.
        TexturedDraw sprite = (TexturedDraw) FrameUtil.createSprite(0, scene, (byte) 4, 2, 0, 0, 0);
        ModelData model = sprite.model;
        assertEquals(13, model.version);
        assertArrayEquals(new int[]{-10, 40, 0}, model.vertexX);
        assertArrayEquals(new int[]{-20, 0, 5}, model.vertexY);
        assertArrayEquals(new int[]{30, 0, -60}, model.vertexZ);
        assertArrayEquals(new int[]{0, 1, 2, 1, 2, -3, -4, 5}, model.faces[0]);
        assertArrayEquals(new int[]{6, 7, 8, 9, 10, -11, 12, 13, -14}, model.textureSpaces[0]);
        assertEquals(-10, sprite.getMinX());
        assertEquals(-60, sprite.getMinZ());
        assertNotNull(Lookup.lookup(SpriteCache.table, true, 2));
        ((Object[][]) StateHolder.modelArchive[4])[2] = null;
        ((Object[]) StateHolder.modelArchive[3])[2] = null;
        // With the group's bytes dropped and the archive folder pointed at a missing path, the
        // next request can only succeed from cache.
        StateHolder.modelArchive[0] = data.resolve("none").toFile();
        TexturedDraw again = (TexturedDraw) FrameUtil.createSprite(3, scene, (byte) 4, 2, 5, 6, 7);
        assertNotSame(sprite, again);
        // The second sprite is new, with its own arguments, but shares the cached model.
        assertSame(model, again.model);
        // There is no model for id 1, so null comes back.
        assertNull(FrameUtil.createSprite(0, scene, (byte) 4, 1, 0, 0, 0));
        scene.release();
    }

    @Test
    void preloadWaitsForEverySpriteAndTheRecord(@TempDir Path data) throws IOException {
        // The sprite tables, the cache and the frame are static, so they are cleared so that the
        // test starts with nothing loaded.
        PrimarySprites.sprites = SecondarySprites.sprites = TertiarySprites.sprites = null;
        FrameUtil.cache = null;
        Logger.frame = null;
        client.settings.setProperty("data", data.toString());
        SpriteArchive.archive = AuxArchive.archive = ArchiveLoader.open(10);
        // The archive folder is still empty, so the load cannot complete with false; with true the
        // call reports done anyway.
        assertFalse(FrameUpdater.ensureLoaded(false));
        assertTrue(FrameUpdater.ensureLoaded(true));
        // The glyph is written into the data folder, and the archives are opened again so they see
        // it.
        IndexedSprite glyph = RendererTest.glyph(data, false);
        SpriteArchive.archive = AuxArchive.archive = ArchiveLoader.open(10);
        assertTrue(FrameUpdater.ensureLoaded(false));
        assertEquals(glyph.width, PrimarySprites.sprites[0].width);
        assertEquals(1, TertiarySprites.sprites.length);
        assertEquals(glyph.height, Logger.frame.height);
        // The cache keeps the raw bytes of the aux archive's first file at [2].
        assertArrayEquals(ArchiveLoader.load(0, AuxArchive.archive, 0, 0), (byte[]) FrameUtil.cache[2]);
    }

    @Test
    void quadIsDrawnThroughGlWithBothTextures() throws IOException {
        Scene scene = RendererTest.scene(new Canvas());
        Object[] renderer = GlTest.renderer();
        renderer[57] = scene;
        // The state bag is [0] the texture bound on unit 0, [1] flags, [2] viewport ints, [3] the
        // renderer.
        Object[] state = {GlTest.texture(renderer, 3553, 5), new boolean[2], new int[]{0, 4, 0, 0, 0, 8}, renderer};
        Surface surface = (Surface) scene.createStore(0);
        surface.textures = new Object[]{new Object[]{null, null, null, new int[]{0, 0, 3553, 6, 0, 640, 480}}};
        // The quad spans x 10 to 74 and y 20 to 52; positions are mapped to -1..1 over a 640 by
        // 480 view, unit 0 takes 0..1 and unit 1 takes the corner's place on the surface texture.
        ModelRenderer.drawModel(state, 20, 10, 74, surface, 0, 0, 100, 10, 0, 20, 52);
        assertEquals(5, OpenGL.bound.get(List.of(33984, 3553)));
        assertEquals(6, OpenGL.bound.get(List.of(33985, 3553)));
        assertEquals(7, OpenGL.primitive);
        float[][] expected = {
                {10 / 320F - 1, 20 / 240F - 1, 0, 0, 10 / 640F, 20 / 480F},
                {74 / 320F - 1, 20 / 240F - 1, 1, 0, 74 / 640F, 20 / 480F},
                {74 / 320F - 1, 52 / 240F - 1, 1, 1, 74 / 640F, 52 / 480F},
                {10 / 320F - 1, 52 / 240F - 1, 0, 1, 10 / 640F, 52 / 480F}};
        assertEquals(4, OpenGL.vertices.size());
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(expected[i], OpenGL.vertices.get(i), 1e-6F);
        }
        // With 0 where 100 was, the call fails with an ArithmeticException as the cause.
        GlTest.cause(ArithmeticException.class, () -> ModelRenderer.drawModel(state, 20, 10, 74, surface, 0, 0, 0, 10, 0, 20, 52));

        // a skewed quad: (10, 20), (74, 30), (84, 62), (20, 52); unit 1 takes each corner's place on the 640 by 480 texture
        float[][] corners = {{10, 20}, {74, 30}, {84, 62}, {20, 52}};
        // Changing the y arguments from 20 to 30 and from 10 to 20 skews the quad to the corners
        // listed above.
        ModelRenderer.drawModel(state, 30, 10, 74, surface, 0, 0, 100, 20, 0, 20, 52);
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(new float[]{corners[i][0] / 640, corners[i][1] / 480}, Arrays.copyOfRange(OpenGL.vertices.get(i), 4, 6), 1e-6F);
        }
        // scaled to the viewport: x by 8 / 16, y by 4 / 16
        ((boolean[]) state[1])[1] = true;
        state[2] = new int[]{16, 4, 0, 16, 0, 8};
        // With the flag at [1][1] set, the ints at [2] scale the positions but unit 1 coordinates
        // keep the unscaled corners.
        ModelRenderer.drawModel(state, 30, 10, 74, surface, 0, 0, 100, 20, 0, 20, 52);
        for (int i = 0; i < 4; i++) {
            float[] place = {corners[i][0] / 2 / 320 - 1, corners[i][1] / 4 / 240 - 1};
            assertArrayEquals(place, Arrays.copyOfRange(OpenGL.vertices.get(i), 0, 2), 1e-6F);
        }
        scene.release();
    }

    @Test
    void eachFrameModeSetsItsOwnBlend() {
        ModeOne.value = 1;
        ModeTwo.value = 772;
        FrameUpdater.updateFrame(null, (byte) 5, 2);
        assertEquals(772, OpenGL.blendSource);
        assertEquals(772, OpenGL.blendDestination);
        // ModeOne and ModeTwo are static, so they are set back to 0 for the other tests.
        ModeOne.value = ModeTwo.value = 0;
    }

    @Test
    void guardsAndBagLengthsAreChecked() {
        // With guard 57 nothing is set and null comes back; with 58 the position goes to [1] of
        // the bag.
        assertNull(ModelBuilder.setPosition(1, 2, 3, new Object[2], (byte) 57));
        Object[] vector = ModelBuilder.setPosition(1, 2, 3, new Object[2], (byte) 58);
        assertArrayEquals(new float[]{1, 2, 3}, (float[]) vector[1]);

        // Bags of 91 and 87 slots are accepted; 90 is rejected with IllegalStateException, and
        // guard 0 fails with an ArithmeticException.
        FrameTable.transfer(0, new Object[91], null, (byte) 80, 0);
        FrameTable.transfer(0, new Object[87], null, (byte) 80, 0);
        GlTest.cause(IllegalStateException.class, () -> FrameTable.transfer(0, new Object[90], null, (byte) 80, 0));
        GlTest.cause(ArithmeticException.class, () -> FrameTable.transfer(0, new Object[91], null, (byte) 0, 0));

        // Entry 0 is null, entry 1 holds an empty layer list, entry 2 holds a string where a layer
        // list is expected.
        Buffer.entries = new Object[][]{null, {new Object[0][]}, {"not a layer"}};
        LayerRenderer.drawCached(false, null, -1);
        LayerRenderer.drawCached(false, null, 0);
        LayerRenderer.drawCached(false, null, 1);
        // Ids -1, 0 and 1 draw nothing and return; only id 2 reaches the string and fails casting
        // it.
        GlTest.cause(ClassCastException.class, () -> LayerRenderer.drawCached(false, null, 2));
    }
}
