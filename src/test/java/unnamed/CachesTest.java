/*
 * Tests the definition cache and decoders, region planning, scene-grid placement, framebuffer
 * attachment, combiner sources, reset of queued entries and linked-queue iteration, all on
 * hand-built bags. bytes and buffer turn literals into a readable buffer, value reads one
 * hash-table entry, and list builds a sentinel list. Several tests first set static fields the
 * tested code reads, such as ResourceTable2.entries, SceneGrid.tiles or ShortReader.queue.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import jaggl.OpenGL;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CachesTest {

    // Bytes of a buffer: each int as 4 bytes, each String as its bytes and a 0, each other number as a byte.
    static byte[] bytes(Object... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object value : values) {
            if (value instanceof Integer) {
                out.writeInt((Integer) value);
            } else if (value instanceof String) {
                out.write(((String) value).getBytes("windows-1252"));
                out.write(0);
            } else if (value instanceof Short) {
                out.writeShort((Short) value);
            } else {
                // write keeps only the low 8 bits, so (byte) 0x80, which is -128 as an int, still
                // writes 0x80.
                out.write(((Number) value).intValue());
            }
        }
        return bytes.toByteArray();
    }

    static Object[] buffer(byte[] data) {
        return BufferSetup.wrap(new Object[3], (byte) -99, data);
    }

    /**
     * Reads data[1] of the ShaderState that EntryLookup.find returns for key in table.
     */
    static Object value(Object[] table, long key) {
        return ((ShaderState) EntryLookup.find(-5561, key, table)).data[1];
    }

    /**
     * The bag keeps its sentinel at [1]. Inserting each node before the sentinel appends it, so
     * nodes follow in argument order.
     */
    static Object[] list(LinkedNode... nodes) {
        Object[] list = {null, new LinkedNode()};
        LinkedNode sentinel = (LinkedNode) list[1];
        sentinel.next = sentinel.prev = sentinel;
        for (LinkedNode node : nodes) {
            node.insertBefore(sentinel);
        }
        return list;
    }

    @Test
    void definitionIsDecodedOnceCachedAndSweptByAge(@TempDir Path data) throws IOException {
        // Opcodes 1 and 2 each carry one character, 3 a string, 4 an int, and 6 a short count of
        // int key and value pairs; 0 ends the record.
        byte[] definition = bytes((byte) 1, (byte) 0x80, (byte) 2, (byte) 'b', (byte) 3, "none", (byte) 4, 7,
                (byte) 6, (short) 2, 10, 100, 11, 110, (byte) 0);
        Object[] archive = CoreTest.archive(data, 2, CoreTest.group(new byte[0], definition));
        Object[] cache = TableFactory.create(16, new Object[5], 23338);
        Object[] loader = {cache, archive};

        Object[] record = ResourceEntry.fetch(0, loader, 1);
        // The byte 0x80 comes back as '€', and opcode 2's 'b' sits before opcode 1's character.
        assertArrayEquals(new char[]{'b', '€'}, (char[]) record[2]);
        assertEquals("none", record[4]);
        assertArrayEquals(new int[]{7, 2}, (int[]) record[0]);
        assertArrayEquals(new int[]{110}, (int[]) value((Object[]) record[3], 11));
        assertArrayEquals(new int[]{100}, (int[]) value((Object[]) record[3], 10));
        // Fetching again gives the identical object, so the record came from the cache.
        assertSame(record, ResourceEntry.fetch(0, loader, 1));

        // the end-of-frame tidy-up sweeps the renderer's cache with age 5
        Object[] renderer = new Object[60];
        renderer[9] = new int[34];
        renderer[59] = new Object[]{null, null, cache};
        // Five tidy-ups with -1 keep the record cached and leave renderer[9][33] at
        // Integer.MAX_VALUE.
        for (int frame = 0; frame < 5; frame++) {
            ArchiveStore.applyFlags(renderer, (byte) 101, -1);
        }
        assertEquals(Integer.MAX_VALUE, ((int[]) renderer[9])[33]);
        assertSame(record, ResourceEntry.fetch(0, loader, 1));
        // Six more with 0 age the record out, so the next fetch decodes a new one.
        for (int frame = 0; frame < 6; frame++) {
            ArchiveStore.applyFlags(renderer, (byte) 101, 0);
        }
        assertNotSame(record, ResourceEntry.fetch(0, loader, 1));
    }

    @Test
    void missingFileGivesAnEmptyRecord(@TempDir Path data) throws IOException {
        byte[] three = CoreTest.group(new byte[0], new byte[0], new byte[0]);
        // The archive holds an empty group, a null one, and a group of three empty files.
        Object[] loader = {TableFactory.create(4, new Object[5], 23338), CoreTest.archive(data, 2, CoreTest.group(), null, three)};
        Object[] record = ResourceEntry.fetch(1, loader, 3);
        assertNull(record[4]);
        assertArrayEquals(new int[2], (int[]) record[0]);
        assertSame(loader, record[3]);
        // Another file id still yields a record rather than null, since its [4] is read directly.
        assertNull(ResourceEntry.fetch(2, loader, 7)[4]);
    }

    @Test
    void stringMapAndArraysAreDecoded() throws IOException {
        // Opcode 5 reads a short count of int key and string value pairs into the map at [3].
        Object[] map = Node.create((byte) 0, new Object[7]);
        TextureState.processQueue(buffer(bytes((byte) 5, (short) 1, 4, "four", (byte) 0)), map, 7);
        assertEquals("four", value((Object[]) map[3], 4));

        Object[] names = Node.create((byte) 0, new Object[7]);
        // Opcode 7 gives a short array length of 3, a short count of 1, then index 2 with its
        // string; unset slots stay null.
        TextureState.processQueue(buffer(bytes((byte) 7, (short) 3, (short) 1, (short) 2, "z", (byte) 0)), names, 7);
        assertArrayEquals(new String[]{null, null, "z"}, (String[]) names[3]);

        Object[] ints = Node.create((byte) 0, new Object[7]);
        // Opcode 8 does the same with int values in an Integer[].
        TextureState.processQueue(buffer(bytes((byte) 8, (short) 2, (short) 1, (short) 0, -5, (byte) 0)), ints, 7);
        assertArrayEquals(new Integer[]{-5, null}, (Integer[]) ints[3]);
        assertEquals(1, ((int[]) ints[0])[1]);
    }

    @Test
    void decoderCheckOutOfRangeFails() {
        ErrorWrapper e = assertThrows(ErrorWrapper.class,
                () -> Interpreter.dispatch(0, buffer(new byte[]{'a'}), 1, Node.create((byte) 0, new Object[7])));
        assertInstanceOf(ArithmeticException.class, e.getCause());
    }

    @Test
    void recordsRoundTrip() throws IOException {
        Object[] record = RecordCodec.readRecord(buffer(bytes((byte) 4, (byte) 5, (byte) 2, (byte) 9, (byte) 8)), (byte) -124);
        assertArrayEquals(new int[]{9, 8}, (int[]) record[0]);
        assertArrayEquals(new int[]{4, 5}, (int[]) record[1]);

        Object[] target = {null, null, null, null, null, null, null, null, new boolean[2]};
        // After the count 3, a 0 precedes the int 77 and a 1 precedes the string "s". The final 2
        // carries no value and leaves the third item null. Decoding also sets target[8][1].
        Object[] items = Worker.buildArray(buffer(bytes((byte) 3, (byte) 0, 77, (byte) 1, "s", (byte) 2)), true, target);
        assertArrayEquals(new Object[]{77, "s", null}, items);
        assertTrue(((boolean[]) target[8])[1]);
        // A count of 0 gives null rather than an empty array.
        assertNull(Worker.buildArray(buffer(new byte[]{0}), true, target));

        Object[] slots = {null, null, null, new byte[1], new int[3]};
        SlotWriter2.storeResults(2, buffer(bytes(1, (byte) -3, 2, (short) 0, "end")), slots);
        assertArrayEquals(new int[]{2, 0, 1}, (int[]) slots[4]);
        assertEquals(-3, ((byte[]) slots[3])[0]);
        assertEquals("end", slots[2]);
    }

    static Object[] setUpRegions(Path data, int mode) throws IOException {
        Object[] archive = CoreTest.archive(data, 6, (byte[]) null);
        // File names map to file ids: a region's "xy" name and its "x_y_n" names. The centre,
        // 50,50, has all five.
        Files.write(data.resolve("6/names.properties"), List.of("5050=0", "50_50_3=1", "50_50_2=2", "50_50_1=3", "50_50_0=4", "4949=5", "51_51_1=6"));
        Sources.file = archive;
        ResourceTable2.entries = new Object[9];
        ResourceTable2.entries[8] = new Object[]{null, new int[]{3}};
        CacheRegistry.poolE = new Object[13];
        CacheRegistry.poolE[12] = new byte[]{0, 2};
        Timing.positionX = Bounds.positionY = 400 * 8;
        StreamBuffer.radiusX = ScanRange.radiusY = 8 << 4;
        Config.mode = mode;
        return archive;
    }

    @Test
    void regionFilesArePlannedAroundTheCentre(@TempDir Path data) throws IOException {
        setUpRegions(data, 9);
        CacheLoader.resetState(1);

        assertEquals(3, Natives.value);
        assertEquals(0, ((byte[]) CacheRegistry.poolE[12])[1]);
        // The plan runs from 49,49 at [0] to 51,51 at [8]. Each pair is packed as one coordinate
        // shifted left by 8 plus the other.
        assertEquals((49 << 8) + 49, RegionTable.regions[0]);
        assertEquals((51 << 8) + 51, RegionTable.regions[8]);
        // keys holds each region's plain "xy" file, or -1 when there is none: 4949's file 5 at [0]
        // and 5050's file 0 at [4].
        assertArrayEquals(new int[]{5, -1, -1, -1, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, Regions.keys);
        // Region 4 is the centre. Its x_y_n files land at index 4 of IndexTable.ids for n 0,
        // BoolReader.regionIds for 1, Resolver.ids for 2 and Lookup.hashes for 3, and a missing
        // name reads -1.
        assertEquals(4, IndexTable.ids[4]);
        assertEquals(3, BoolReader.regionIds[4]);
        assertEquals(2, Resolver.ids[4]);
        assertEquals(1, Lookup.hashes[4]);
        assertEquals(-1, IndexTable.ids[0]);
        assertEquals(-1, BoolReader.regionIds[8]);
        assertEquals(18, MapTable.data.length);
        assertEquals(4, ObjectTable.counts[17].length);
    }

    @Test
    void unknownTileModeFails(@TempDir Path data) throws IOException {
        setUpRegions(data, 3);
        // Mode 3 is refused, and the wrapped cause's message is the mode itself.
        ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> CacheLoader.resetState(1));
        assertEquals("3", e.getCause().getMessage());
    }

    static Object[] sceneObject(boolean matches, boolean cached, int min, int max) {
        Object[] object = new Object[14];
        object[11] = new boolean[]{matches, cached};
        object[12] = new byte[]{0, 0};
        // [13] gives the covered tile range as max, min, max, min, the same on both axes.
        object[13] = new short[]{(short) max, (short) min, (short) max, (short) min};
        return object;
    }

    @Test
    void sceneObjectsArePlacedAndRemoved() {
        // One level of 3 by 3 tiles. Each tile that active covers starts with a one-link chain at
        // [4] holding it.
        SceneGrid.tiles = new Object[1][3][3][];
        Object[] active = sceneObject(true, true, 1, 2), free = sceneObject(true, false, 1, 1), other = sceneObject(false, false, 2, 2);
        for (int x = 1; x <= 2; x++) {
            for (int y = 1; y <= 2; y++) {
                SceneGrid.tiles[0][x][y] = new Object[6];
                SceneGrid.tiles[0][x][y][4] = new Object[]{active, null};
            }
        }
        Object[] chained = {other, null};
        // Tile 2,2 chains other behind active, so releasing active has to relink that tile rather
        // than empty it.
        SceneGrid.tiles[0][2][2][4] = new Object[]{active, chained};

        StatusFlags.dirty = false;
        CacheRegistry.register(0, 1, 1, active, free);
        CacheRegistry.register(0, 2, 2, other, null);
        CacheRegistry.register(0, 0, 0, free, null);
        assertSame(active, SceneGrid.tiles[0][1][1][3]);
        assertSame(free, SceneGrid.tiles[0][1][1][5]);
        assertSame(active, ActiveList.heads[1]);
        assertSame(free, FreeList.heads[1]);
        assertSame(other, PoolStore.heads[1]);
        assertNull(free[10]);
        assertTrue(StatusFlags.dirty);

        StatusFlags.dirty = false;
        // Releasing active removes it from each covered tile and from ActiveList.heads.
        ObjectPool.releaseNode(active, false);
        assertNull(SceneGrid.tiles[0][1][1][4]);
        assertSame(chained, SceneGrid.tiles[0][2][2][4]);
        assertNull(ActiveList.heads[1]);
        assertTrue(StatusFlags.dirty);

        // Releasing other with true clears its link and the tile, yet PoolStore.heads[1] keeps it
        // until ObjectLinkCache.clearCaches runs.
        ObjectPool.releaseNode(other, true);
        assertNull(SceneGrid.tiles[0][2][2][4]);
        assertNull(chained[0]);
        assertSame(other, PoolStore.heads[1]);
        ObjectLinkCache.clearCaches(other);
        assertNull(PoolStore.heads[1]);
    }

    @Test
    void surfaceIsAttachedToTheBoundFramebuffer() {
        Checker.loadLibrary("", 0);
        NativeBuffer2 depth = new NativeBuffer2(4, 3);
        depth.nativeid = 9;
        Object[] framebuffer = {new Object(), null, null, new int[3], null, null, new boolean[]{true}};

        // Attaching records the surface at [4][0] and maps attachment point 36096 to its native
        // id, 9.
        ScriptRunner.processFrame(framebuffer, 3, depth);
        assertArrayEquals(new int[]{16, 3, 4}, (int[]) framebuffer[3]);
        assertSame(depth, ((Object[]) framebuffer[4])[0]);
        assertEquals(9, OpenGL.attached.get(36096));

        // A second surface built with (3, 3) instead of (4, 3) is refused with a plain
        // RuntimeException inside ErrorWrapper.
        ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> ScriptRunner.processFrame(framebuffer, 3, new NativeBuffer2(3, 3)));
        assertEquals(RuntimeException.class, e.getCause().getClass());

        ScriptRunner.processFrame(framebuffer, 3, null);
        assertArrayEquals(new int[3], (int[]) framebuffer[3]);
        assertNull(framebuffer[4]);
        assertEquals(0, OpenGL.attached.get(36096));
    }

    @Test
    void combinerSourcesAreGlConstants() {
        assertEquals(5890, StateController.glSource(TextureFields.textureSource, -7));
        assertEquals(34167, StateController.glSource(ErrorWrapper.primaryColorSource, -7));
        assertEquals(34168, StateController.glSource(SharedFields.previousSource, -7));
        assertEquals(34166, StateController.glSource(ConstantFields.constantSource, -7));
        // Any other bag, here a fresh one-slot array, fails with IllegalArgumentException inside
        // ErrorWrapper.
        ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> StateController.glSource(new Object[1], -7));
        assertInstanceOf(IllegalArgumentException.class, e.getCause());
    }

    /**
     * Builds a queue entry: [1] its argument, [2] a list with one task whose [5] holds the key,
     * and [3] its state.
     */
    static ShaderState entry(int state, Object argument, long key) {
        ValueHolder task = new ValueHolder(new Object[]{null, null, null, null, null, new long[]{key}});
        return new ShaderState(new Object[]{null, argument, list(task), new int[]{state}});
    }

    @Test
    void resetTakesBackRunningEntriesAndEmptiesTheQueue() {
        ShaderState running = entry(2, "taken", 42), waiting = entry(1, "kept", 43);
        ShortReader.queue = list(running, waiting);
        ResetFlags.pending = true;
        LoadCounter.value = 5;
        Sync.sync((byte) 0, "old", ObjectPool.objects, 1);

        // Only the entry in state 2 is taken back: its argument goes into SharedArrays.target
        // under its task's key, its state drops to 0 and its tasks are emptied. The state-1 entry
        // keeps all of these.
        StateController.reset(0);
        assertEquals("taken", Lookup.lookup(SharedArrays.target, true, 42));
        assertNull(Lookup.lookup(SharedArrays.target, true, 43));
        assertArrayEquals(new int[]{0}, (int[]) running.data[3]);
        assertArrayEquals(new int[]{1}, (int[]) waiting.data[3]);
        LinkedNode tasks = (LinkedNode) ((Object[]) running.data[2])[1];
        assertSame(tasks, tasks.next);
        LinkedNode waitingTasks = (LinkedNode) ((Object[]) waiting.data[2])[1];
        assertNotSame(waitingTasks, waitingTasks.next);
        assertNull(Lookup.lookup(ObjectPool.objects, true, 1));
        assertFalse(ResetFlags.pending);
        assertEquals(0, LoadCounter.value);
        assertNull(running.next);
    }

    @Test
    void queuesIterateAndEmpty() {
        Object[] second = {"b", null}, first = {"a", second};
        Object[] lock = new Object[6];
        lock[0] = "owner";
        lock[4] = first;
        // updateSentinel drops the chain at lock[4] and clears the value of its first link.
        LinkedQueue.updateSentinel(new Object[]{lock, null}, (byte) -19);
        assertNull(lock[4]);
        assertNull(first[0]);
        assertNull(second[1]);

        LinkedNode a = new LinkedNode(), b = new LinkedNode();
        Object[] list = list(a, b);
        // nextEntry continues from the entry firstEntry returned, and gives null once it reaches
        // the sentinel.
        assertSame(a, LinkedQueue.firstEntry(list, 0));
        assertSame(b, QueueCursor.nextEntry(list, 0));
        assertNull(QueueCursor.nextEntry(list, 0));

        Object[] iterator = {a, list};
        assertSame(a, NodeQueue.popNode((byte) 20, iterator));
        assertSame(b, NodeQueue.popNode((byte) 20, iterator));
        assertNull(NodeQueue.popNode((byte) 20, iterator));

        // resolveNode starts at the sentinel itself, so its first call already yields a.
        Object[] popped = {list[1]};
        assertSame(a, NodeResolver.resolveNode(-1, popped));
        assertSame(b, NodeResolver.resolveNode(-1, popped));
        assertNull(NodeResolver.resolveNode(-1, popped));
    }
}
