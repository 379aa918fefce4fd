/*
 * Unit tests for the OpenGL and Direct3D render paths, run against the jagdx and jaggl classes,
 * whose static fields record what was deleted, bound, uploaded and drawn. A renderer is an object
 * array whose slots hold counters, deletion queues, a cache table and the last garbage-collection
 * time, and each test fills only the slots its call reads. The tests cover batched deletion of
 * queued GL names, program binding for both back ends, texture upload and parameters, textured
 * quads, int tables keyed by node and a few guarded calls. Tests that compare recorded GL state
 * first clear or set that state, because it is shared across tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import jagdx.IDirect3DDevice;
import jaggl.OpenGL;
import java.util.List;
import org.junit.jupiter.api.Test;

class GlTest {

    // A GL renderer bag: counters at [9], deletion queues, cache holder [39], last gc [3].
    static Object[] renderer() {
        // 91 slots is the GL renderer length; the Direct3D bags in the tests have 87, and the
        // calls are chosen by that length.
        Object[] renderer = new Object[91];
        renderer[3] = new long[1];
        renderer[9] = new int[41];
        for (int queue : new int[]{10, 11, 12, 16, 27, 44, 50}) {
            renderer[queue] = ArrayAllocator2.allocate(0, new Object[2]);
        }
        renderer[39] = new Object[]{null, TableFactory.create(16, new Object[5], 23338)};
        return renderer;
    }

    static void queue(Object[] renderer, int list, long id, int value) {
        // The node's value is the count the deleter subtracts from the renderer counters, and its
        // key is the GL name that gets deleted.
        LinkedNode node = (LinkedNode) NodeFactory.create(value, new Object[2], true)[0];
        node.key = id;
        Binder.append((byte) 0, (Object[]) renderer[list], node);
    }

    static void cause(Class<? extends Throwable> type, Runnable call) {
        // Failures leave these calls as an ErrorWrapper, so this checks the type of the wrapped
        // cause instead of the thrown type.
        assertInstanceOf(type, assertThrows(ErrorWrapper.class, call::run).getCause());
    }

    // A texture as setTextureWrap and drawTexturedQuad take it: [3] int[] (target, name, width, height), [4] renderer.
    static Object[] texture(Object[] renderer, int target, int name) {
        // [6] holds the texture's right and top texture coordinates, 0.5 and 0.25, which show up
        // in the drawn quads below.
        return new Object[]{null, null, null, new int[]{0, 0, target, name, 0, 8, 4}, renderer, null, new float[]{0.5f, 0.25f}};
    }

    @Test
    void queuedGlObjectsAreDeletedInBatchesOfAThousand() {
        Object[] renderer = renderer();
        for (int i = 1; i <= 1001; i++) {
            queue(renderer, 10, i, 2);
        }
        ((int[]) renderer[9])[33] = 5000;
        // deleted and deleteCalls are static in the OpenGL class, so they are cleared before
        // counting.
        OpenGL.deleted.clear();
        OpenGL.deleteCalls = 0;
        // 1001 names go out in two calls, 1000 and then 1, and each node's value 2 comes off
        // counter [33]: 5000 - 1001 × 2 = 2998.
        GlDeleter.deleteGlObjects(-5, renderer, -45);
        assertEquals(2, OpenGL.deleteCalls);
        assertEquals(1001, OpenGL.deleted.size());
        assertEquals(5000 - 2002, ((int[]) renderer[9])[33]);
        assertEquals(0x7ffffffb, ((int[]) renderer[9])[29]);
        assertTrue(ListUtil.isEmpty((byte) 0, (Object[]) renderer[10]));
    }

    @Test
    void eachQueueDeletesItsNamesAndCountsDownItsBytes() {
        Object[] renderer = renderer();
        // The values are counted down from their counters: the 10 on queue 50 takes counter [10]
        // from 100 to 90, and the 30 on queue 27 takes counter [1] from 100 to 70.
        queue(renderer, 50, 1, 10);
        queue(renderer, 12, 2, 0);
        queue(renderer, 27, 3, 30);
        queue(renderer, 11, 4, 2);
        queue(renderer, 16, 6, 0);
        queue(renderer, 44, 7, 0);
        int[] counters = (int[]) renderer[9];
        counters[10] = 100;
        counters[1] = 100;
        OpenGL.deleted.clear();
        GlDeleter.deleteGlObjects(0, renderer, -45);
        // the framebuffer's name is its key, like the others' (not its value 0)
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), OpenGL.deleted);
        assertEquals(90, counters[10]);
        assertEquals(70, counters[1]);
    }

    @Test
    void garbageIsCollectedAtMostOnceAMinuteAboveNinetySixMegabytes() {
        Object[] renderer = renderer();
        ((int[]) renderer[9])[33] = 100663297;
        // The counter at [33] is one more than 96 × 1024 × 1024, so the first call collects and
        // stores a time at renderer[3].
        GlDeleter.deleteGlObjects(0, renderer, -45);
        long collected = ((long[]) renderer[3])[0];
        assertTrue(collected > 0);
        ((long[]) renderer[3])[0] = collected - 1000;
        // The stored time is only 1000 back, so the second call does not collect again and leaves
        // it as it was.
        GlDeleter.deleteGlObjects(0, renderer, -45);
        assertEquals(collected - 1000, ((long[]) renderer[3])[0]);
    }

    @Test
    void glProgramIsBoundOnce() {
        Object[] renderer = renderer();
        Object handle = new Object();
        // A GL program bag has 8 slots: [2] ints with the program name 7 at [3], [6] the handle
        // stored as current, [7] its renderer.
        Object[] program = {null, null, new int[]{0, 0, 0, 7}, null, null, null, handle, renderer};
        assertFalse(TextureState.isInUse(program, 7));
        ShaderState.useProgram(3, program);
        assertEquals(7, OpenGL.program);
        assertSame(handle, renderer[81]);
        assertTrue(TextureState.isInUse(program, 7));
        OpenGL.program = 0;
        // renderer[81] already holds this program's handle, so the second call does not call the
        // GL bind again and OpenGL.program stays at 0.
        ShaderState.useProgram(3, program);
        assertEquals(0, OpenGL.program);
    }

    @Test
    void directXProgramSetsThePixelShader() {
        Object[] renderer = new Object[87];
        // The Direct3D renderer has 87 slots, with the device handle 11 at [5] of the long[] at
        // [22].
        renderer[22] = new long[]{0, 0, 0, 0, 0, 11};
        Object[] shader = new Object[11];
        shader[10] = new long[]{22, 33};
        // A Direct3D program bag has 9 slots: [6] renderer, [7] the shader whose long[] at [10]
        // gives the pixel shader 22, [8] a flag the call sets.
        Object[] program = {null, null, null, null, null, null, renderer, shader, new boolean[1]};
        assertFalse(TextureState.isInUse(program, 7));
        ShaderState.useProgram(3, program);
        assertEquals(22L, IDirect3DDevice.pixelShaders.get(11L));
        assertTrue(((boolean[]) program[8])[0]);
        assertSame(shader, renderer[81]);
        assertTrue(TextureState.isInUse(program, 7));
    }

    @Test
    void programsAndDrawsNeedAKnownBag() {
        Object[] renderer = renderer();
        renderer[81] = new Object();
        Object[] program = {null, null, new int[4], null, null, null, null, renderer};
        // With another object current in renderer[81] and a GL program of empty ints, the call
        // fails with a wrapped ErrorWrapper.
        cause(ErrorWrapper.class, () -> ShaderState.useProgram(3, program));
        cause(ErrorWrapper.class, () -> ShaderState.useProgram(3, new Object[9]));
        // A bag whose length is not one of the known lengths is rejected with
        // IllegalStateException, both here and in isInUse and dispatchDraw.
        cause(IllegalStateException.class, () -> ShaderState.useProgram(3, new Object[5]));
        cause(IllegalStateException.class, () -> TextureState.isInUse(new Object[5], 7));
        // Renderers of 91 and 87 slots pass the length check even with every slot null.
        ShaderState.dispatchDraw(91, new Object[91]);
        ShaderState.dispatchDraw(91, new Object[87]);
        cause(IllegalStateException.class, () -> ShaderState.dispatchDraw(91, new Object[5]));
    }

    @Test
    void cubeMapUploadHandsSixFacesToGl() {
        Object[] renderer = renderer();
        ((int[]) renderer[9])[40] = 5121;
        // Each face array is handed to GL as is: face i is recorded as the image of target 34069 +
        // i at level 0.
        int[][] faces = new int[6][4];
        OpenGL.glActiveTexture(33984);
        Object[] texture = new Object[7];
        // uploadTexture creates the texture's ints at [6] and returns the same bag.
        assertSame(texture, TextureUploader2.uploadTexture(false, 2, renderer, faces, texture, (byte) -100));
        int name = ((int[]) texture[6])[3];
        assertEquals(name, OpenGL.bound.get(List.of(33984, 34067)));
        for (int i = 0; i < 6; i++) {
            assertSame(faces[i], OpenGL.images.get(List.of(34069 + i, 0)));
        }
        assertEquals(24, ((int[]) renderer[9])[33]);
    }

    @Test
    void mipmapsAreMadeOnTheTextureAndThePreviousOneRebound() {
        Object[] texture = new Object[7];
        // allocate fills [6] of the texture with ints whose [3] is the new GL name, the name
        // mipmaps are made for below.
        Texturing.allocate(texture, null, false, (byte) 0, null, 3553, 16, renderer());
        int name = ((int[]) texture[6])[3];
        OpenGL.glActiveTexture(33984);
        // Texture 99 is bound before the call so the test can see that the call rebinds it
        // afterwards.
        OpenGL.glBindTexture(3553, 99);
        // The call binds its own texture to make mipmaps and sets the flag at [4] of the texture.
        assertTrue(TextureUploader.generateMipmaps(true, texture));
        assertTrue(OpenGL.mipmapped.contains(name));
        assertTrue(((boolean[]) texture[4])[0]);
        assertEquals(99, OpenGL.bound.get(List.of(33984, 3553)));
    }

    @Test
    void wrapIsSetOnlyOnTwoDimensionalTextures() {
        OpenGL.glActiveTexture(33984);
        // The two true flags give the two axes different wrap values, 10497 on the first axis and
        // 33071 on the second.
        TextureState.setTextureWrap(false, texture(renderer(), 3553, 41), true, true);
        assertEquals(10497, OpenGL.parameters.get(List.of(41, 10242)));
        assertEquals(33071, OpenGL.parameters.get(List.of(41, 10243)));
        // For a texture whose target is not 3553 no wrap parameter is set at all.
        TextureState.setTextureWrap(true, texture(renderer(), 34067, 42), true, true);
        assertNull(OpenGL.parameters.get(List.of(42, 10242)));
    }

    @Test
    void texturedQuadIsDrawnAtItsPlace() {
        Object[] renderer = renderer();
        OpenGL.glActiveTexture(33984);
        Object[] state = {texture(renderer, 3553, 43), new boolean[1], null, null, renderer, new int[4]};
        // The quad is drawn 20 wide and 10 high from (2, 3), so it runs from x 2 to 22 and y 3 to
        // 13.
        RenderUtil.drawTexturedQuad(10, 8448, state, 1, 20, 0x80112233, 771, true, 3, 2);
        assertEquals(7, OpenGL.primitive);
        // The texture coordinates run from 0 to the texture's 0.5 and 0.25, with the top edge of
        // the quad taking 0.25 and the bottom edge 0.
        assertArrayEquals(new float[]{2, 3, 0, 0.25f, 2, 13, 0, 0, 22, 13, 0.5f, 0, 22, 3, 0.5f, 0.25f}, quad(false));
        assertEquals(0x80112233, OpenGL.color);
        assertEquals(771, OpenGL.blendDestination);
        assertEquals(9729, OpenGL.parameters.get(List.of(43, 10241)));
        assertEquals(8448, OpenGL.environment.get(List.of(33984, 8704)));
    }

    @Test
    void scaledQuadPlacesItsTextureInTheFullSizeOnBothUnits() {
        Object[] renderer = renderer();
        OpenGL.glActiveTexture(33984);
        // With the flag at [1] set and a second texture at [2], the quad is scaled by the ints at
        // [5] and drawn with both textures.
        Object[] state = {texture(renderer, 3553, 44), new boolean[]{true}, texture(renderer, 3553, 45), null, renderer,
                new int[]{40, 20, 4, 2}};
        RenderUtil.drawTexturedQuad(40, 8448, state, 0, 80, 0, 771, true, 10, 10);
        float[] expected = {18, 14, 0, 0.25f, 18, 22, 0, 0, 34, 22, 0.5f, 0, 34, 14, 0.5f, 0.25f};
        assertArrayEquals(expected, quad(false));
        assertArrayEquals(expected, quad(true));
        // After drawing on both units, the first unit is active again and nothing is left bound on
        // the second.
        assertEquals(33984, OpenGL.activeTexture);
        assertEquals(0, OpenGL.bound.get(List.of(33985, 3553)));
    }

    // x, y and the tex coords of unit 0 (or of unit 1) of the last primitive's vertices
    static float[] quad(boolean second) {
        // Each recorded vertex is read as x and y at [0] and [1], unit 0 coordinates at [2] and
        // [3], unit 1 coordinates at [4] and [5].
        float[] out = new float[OpenGL.vertices.size() * 4];
        for (int i = 0; i < OpenGL.vertices.size(); i++) {
            float[] v = OpenGL.vertices.get(i);
            int t = second ? 4 : 2;
            out[i * 4] = v[0];
            out[i * 4 + 1] = v[1];
            out[i * 4 + 2] = v[t];
            out[i * 4 + 3] = v[t + 1];
        }
        return out;
    }

    @Test
    void maskedBitsAreSetUnderTheirKey() {
        Object[] bag = new Object[11];
        // The value 3 is shifted by 4 into the int under key 5, 3 << 4 = 0x30, and true comes back
        // because the stored value changed.
        assertTrue(RenderStateFlags.setMaskedBits(true, bag, 4, 3, 5, 5));
        assertEquals(0x30, SceneState.lookupInt(5, 10, bag));
        // The same bits again change nothing, so false comes back.
        assertFalse(RenderStateFlags.setMaskedBits(true, bag, 4, 3, 5, 5));
        // Bits are merged into what is stored: 1 << 0 on top of 0x30 gives 0x31.
        assertTrue(RenderStateFlags.setMaskedBits(true, bag, 0, 1, 0, 5));
        assertEquals(0x31, SceneState.lookupInt(5, 10, bag));
        // a node of another kind under the key is replaced
        EntryStore.put((Object[]) bag[10], new LinkedNode(), 6, (byte) 0);
        // lookupInt only reads nodes of its own kind, so a plain node under key 6 reads as null.
        assertNull(SceneState.lookupInt(6, 10, bag));
        assertTrue(RenderStateFlags.setMaskedBits(true, bag, 0, 7, 2, 6));
        assertEquals(7, SceneState.lookupInt(6, 10, bag));
    }

    @Test
    void intTablesGiveTheValueOrTheDefault() {
        Object[] bag = new Object[11];
        // With no table at slot 9, readSlot gives the default passed to it, -1.
        assertEquals(-1, ObjectSlots.readSlot(bag, -1, 5, 115));
        assertNull(SceneState.lookupInt(5, 9, bag));
        bag[9] = TableFactory.create(4, new Object[5], 23338);
        EntryStore.put((Object[]) bag[9], (LinkedNode) NodeFactory.create(12, new Object[2], true)[0], 5, (byte) 0);
        assertEquals(12, ObjectSlots.readSlot(bag, -1, 5, 115));
        assertEquals(-1, ObjectSlots.readSlot(bag, -1, 6, 115));
        // the table looked in is the one at the given slot (it was read from [10] whatever the slot)
        assertEquals(12, SceneState.lookupInt(5, 9, bag));
    }

    @Test
    void nodeKeysAreAddedOnce() {
        Object[] bag = {ArrayAllocator2.allocate(0, new Object[2]), null, null, null, null};
        // While bag[4] is null, addNode adds nothing.
        ShaderState.addNode((byte) -115, bag, 3);
        assertEquals(0, Sizer.count((Object[]) bag[0], 1));
        bag[4] = new Object();
        ShaderState.addNode((byte) -115, bag, 3);
        ShaderState.addNode((byte) -115, bag, 3);
        ShaderState.addNode((byte) -115, bag, 4);
        // Key 3 was added twice and key 4 once, so the list holds two nodes.
        assertEquals(2, Sizer.count((Object[]) bag[0], 1));
    }

    @Test
    void sceneFlagsAreSetAndGuardsDivideByZero() {
        Object[] state = new Object[9];
        state[8] = new boolean[3];
        // All three flags at [8] are set by this call.
        SceneState.setFlags(state, 0);
        assertArrayEquals(new boolean[]{true, true, true}, (boolean[]) state[8]);
        // Like resetEntry below with 0, this argument makes the call fail with an
        // ArithmeticException as the cause.
        cause(ArithmeticException.class, () -> SceneState.setFlags(state, 50));
        SceneState.resetEntry(-1, -123, state);
        cause(ArithmeticException.class, () -> SceneState.resetEntry(-1, 0, state));
    }

    @Test
    void cStringIsWrappedInZeros() {
        Object[] buffer = {null, new int[1], new byte[6]};
        // The write puts a 0 before the ASCII bytes of "ab" and one after, and moves the position
        // at [1] from 0 to 4.
        TextureUploader.writeCString((byte) 119, "ab", buffer);
        assertArrayEquals(new byte[]{0, 0x61, 0x62, 0, 0, 0}, (byte[]) buffer[2]);
        assertEquals(4, ((int[]) buffer[1])[0]);
        // A string with a NUL inside is rejected with IllegalArgumentException.
        cause(IllegalArgumentException.class, () -> TextureUploader.writeCString((byte) 119, "a\0b", buffer));
    }

    @Test
    void everyConnectionCountsItsOwnIdleTicks() {
        // Config.state and Registry.entries are static, so the test sets them before the calls
        // that read them.
        Config.state = 1;
        Registry.entries = new Object[2][];
        for (int i = 0; i < 2; i++) {
            Registry.entries[i] = new Object[]{null, new boolean[1], null, null, null, null, null, null, null, new int[5]};
        }
        for (int i = 0; i < 50; i++) {
            TextureState.updateTextures(9, false);
        }
        // Both entries end with the same counter, 0, after 50 updates.
        assertEquals(0, ((int[]) Registry.entries[0][9])[4]);
        assertEquals(0, ((int[]) Registry.entries[1][9])[4]);
    }
}
