/*
 * Unit tests for the core data structures and I/O paths: a keyed node table, an insertion-ordered
 * linked list, a chain of drawables behind a sentinel, archives read from group files on disk,
 * fixed-layout records, sorting, small array helpers, the mode switch and a connection reset.
 * Tests build their input by hand as plain object arrays or byte streams and then check the arrays
 * the calls fill in. Several tests set static fields first, such as the data folder property or
 * the mode and timer fields, because the code under test reads that global state. The byte and int
 * arguments passed with each call are given as the calls expect them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreTest {

    /**
     * Stores a fresh node under the key and returns it so a test can check identity later with
     * assertSame.
     */
    static LinkedNode node(Object[] table, long key) {
        LinkedNode node = new LinkedNode();
        EntryStore.put(table, node, key, (byte) -53);
        return node;
    }

    @Test
    void hashTableFindsIteratesAndClears() {
        Object[] table = TableFactory.create(16, new Object[5], 23338);
        LinkedNode a = node(table, 1), b = node(table, 17), c = node(table, 5);
        // find must return the node stored under exactly the key asked for, so the lookups for 17
        // and 1 each give their own node even with other entries present.
        assertSame(b, EntryLookup.find(-5561, 17, table));
        assertSame(a, EntryLookup.find(-5561, 1, table));
        // Key 33 was never put, so the lookup gives null instead of another entry.
        assertNull(EntryLookup.find(-5561, 33, table));

        List<Object> seen = new ArrayList<>();
        // nextNode gets nothing but the table and a constant, so the walk's position is kept with
        // the table between calls and the loop ends when it returns null.
        for (Object n = ArrayPool.firstNode(table, (byte) 123); n != null; n = MathUtil2.nextNode(table, 0)) {
            seen.add(n);
        }
        assertEquals(List.of(a, b, c), seen);

        // After the release, no key is found, the nodes are unlinked (a.prev is null) and a new
        // walk finds nothing.
        GuardedOps.releaseObjects((byte) 60, table);
        assertNull(EntryLookup.find(-5561, 1, table));
        assertNull(a.prev);
        assertNull(ArrayPool.firstNode(table, (byte) -113));
    }

    @Test
    void puttingANodeAgainMovesIt() {
        Object[] table = TableFactory.create(4, new Object[5], 23338);
        LinkedNode a = node(table, 2);
        // Putting a node that is already stored under key 2 again under key 3 takes it out of its
        // old place, so only the new key finds it.
        EntryStore.put(table, a, 3, (byte) -53);
        assertNull(EntryLookup.find(-5561, 2, table));
        assertSame(a, EntryLookup.find(-5561, 3, table));
    }

    @Test
    void iterationFailsForChecksInTheGuardedRange() {
        Object[] table = TableFactory.create(4, new Object[5], 23338);
        // Here the failure does not escape raw: it comes out as an ErrorWrapper with the
        // ArithmeticException as its cause.
        ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> ArrayPool.firstNode(table, (byte) 60));
        assertInstanceOf(ArithmeticException.class, e.getCause());
    }

    @Test
    void errorWrapperKeepsTheCauseAndEachSite() {
        // Each wrap uses the site string as the message and keeps the thrown value as the cause,
        // so wrapping twice gives a chain outer to inner to the original exception.
        ErrorWrapper inner = ErrorWrapper.wrap(new IllegalStateException("x"), "inner(");
        ErrorWrapper outer = ErrorWrapper.wrap(inner, "outer(");
        assertEquals("outer(", outer.getMessage());
        assertSame(inner, outer.getCause());
        assertInstanceOf(IllegalStateException.class, inner.getCause());
    }

    @Test
    void listIteratesInOrderAndEmpties() {
        // The list starts empty; first then next walk it in append order, and next gives null once
        // past the last node.
        Object[] list = ArrayAllocator2.allocate(120, new Object[2]);
        assertTrue(ListUtil.isEmpty((byte) 100, list));
        LinkedNode a = new LinkedNode(), b = new LinkedNode();
        Binder.append((byte) -121, list, a);
        Binder.append((byte) -121, list, b);
        assertSame(a, Lookup2.first(list, 12459));
        assertSame(b, Finder.next((byte) 82, list));
        assertNull(Finder.next((byte) 82, list));
        assertEquals(2, Sizer.count(list, 1));
        // The release empties the list, so first gives null again afterwards.
        FrameUtil.release(list, 87);
        assertTrue(ListUtil.isEmpty((byte) 100, list));
        assertNull(Lookup2.first(list, 12459));
    }

    @Test
    void zoneListAppendsAndDetaches() {
        // list[0] holds a sentinel drawable, and each add links the new drawable after the last
        // one in the chain.
        Object[] list = ZoneListFactory.create((byte) -91, new Object[2]);
        Drawable2 a = new Drawable2(), b = new Drawable2();
        ZoneListOps.add(a, -5120, list);
        ZoneListOps.add(b, -5120, list);
        Drawable2 sentinel = (Drawable2) list[0];
        assertSame(a, sentinel.nextDrawable);
        assertSame(b, a.nextDrawable);
        // detach links the sentinel straight to b and clears a's own next link.
        a.detach((byte) 118);
        assertSame(b, sentinel.nextDrawable);
        assertNull(a.nextDrawable);
    }

    /**
     * Packs files into the group layout the loaders read: a big-endian short file count, then one
     * int length per file, then all file bytes back to back. For files {1, 2} and {3} this gives
     * 00 02, 00 00 00 02, 00 00 00 01, 01 02 03.
     */
    static byte[] group(byte[]... files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(files.length);
        for (byte[] file : files) {
            out.writeInt(file.length);
        }
        for (byte[] file : files) {
            out.write(file);
        }
        return bytes.toByteArray();
    }

    /**
     * Writes each non-null group as <data>/<id>/<i>.dat, so a null group leaves no file, then
     * opens archive id with the data property pointing at that folder.
     */
    static Object[] archive(Path data, int id, byte[]... groups) throws IOException {
        Path folder = Files.createDirectories(data.resolve(String.valueOf(id)));
        for (int i = 0; i < groups.length; i++) {
            if (groups[i] != null) {
                Files.write(folder.resolve(i + ".dat"), groups[i]);
            }
        }
        // The property must be set before open, since the archive is found through it.
        client.settings.setProperty("data", data.toString());
        return ArchiveLoader.open(id);
    }

    @Test
    void archiveGroupsUnpackIntoTheirFiles(@TempDir Path data) throws IOException {
        Object[] archive = archive(data, 3, group(new byte[]{1, 2}, new byte[]{3}), null, group(new byte[]{9}));
        // load picks the group with its first argument and the file with its third: file 1 of
        // group 0 is {3}.
        assertArrayEquals(new byte[]{3}, ArchiveLoader.load(0, archive, 1, 0));
        assertArrayEquals(new byte[]{1, 2}, ArchiveLoader.load(0, archive, 0, 0));
        // Group 1 was written as null, so it has no file on disk and load gives null instead of
        // failing.
        assertNull(ArchiveLoader.load(1, archive, 0, 0));
        // With several groups, loadBytes takes the id as a group and gives its single file; group
        // 0 holds two files, so asking for it throws.
        assertArrayEquals(new byte[]{9}, Loader.loadBytes(2, archive, (byte) -94));
        assertNull(Loader.loadBytes(1, archive, (byte) -94));
        assertThrows(ErrorWrapper.class, () -> Loader.loadBytes(0, archive, (byte) -94));
    }

    @Test
    void singleGroupArchiveIsIndexedByFile(@TempDir Path data) throws IOException {
        Object[] archive = archive(data, 4, group(new byte[]{5}, new byte[]{6, 7}));
        // With only one group in the archive, loadBytes treats the id as a file index inside that
        // group, so id 1 gives the second file {6, 7}.
        assertArrayEquals(new byte[]{6, 7}, Loader.loadBytes(1, archive, (byte) -94));
    }

    @Test
    void recordIsSetUpWithDefaultsThenDecoded(@TempDir Path data) throws IOException {
        byte[] record = {2, 0, 0, 0, 42, 8, 0};
        // Only group 3 exists, so the record read by setUpState comes from there; the 42 in its
        // bytes shows up at state[3][1] next to the default values.
        Object[] archive = archive(data, 5, null, null, null, group(record));
        Object[] state = new Object[4];
        assertSame(state, ArrayState.setUpState(state, 1, archive));
        assertArrayEquals(new int[]{0, 42, 4, -1, 2, 3}, (int[]) state[3]);
        assertArrayEquals(new boolean[]{true, false, true}, (boolean[]) state[1]);
    }

    @Test
    void sevenIntRecordIsLoadedInFieldOrder() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 1; i <= 7; i++) {
            out.writeInt(i * 10);
        }
        // Seven big-endian ints 10 to 70 are wrapped as the buffer that loadSlots reads from.
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, bytes.toByteArray());
        Object[] record = SlotLoader.loadSlots(66, new Object[1], buffer);
        // The fields are not stored in read order: slot 0 gets the 1st int, slot 1 the 7th, slot 2
        // the 2nd, slot 3 the 6th, slot 4 the 4th, slot 5 the 3rd and slot 6 the 5th.
        assertArrayEquals(new int[]{10, 70, 20, 60, 40, 30, 50}, (int[]) record[0]);
        // A fresh buffer is wrapped because the first load has already read the stream; with 0 as
        // the first argument the call fails with ErrorWrapper.
        assertThrows(ErrorWrapper.class, () -> SlotLoader.loadSlots(0, new Object[1], BufferSetup.wrap(new Object[3], (byte) -99, bytes.toByteArray())));
    }

    @Test
    void quickSortOrdersByPriority() {
        // The sort key of each record is element 2 of the int[] at slot 9; the three 3s check that
        // equal keys are handled.
        int[] keys = {5, 3, 9, 3, 1, 7, 3, 0, 8, 2};
        Object[][] records = new Object[keys.length][];
        for (int i = 0; i < keys.length; i++) {
            records[i] = new Object[10];
            records[i][9] = new int[]{0, 0, keys[i]};
        }
        // Both bounds are inclusive, so the last index is length - 1.
        SlotSorter.quickSort(records, 0, keys.length - 1);
        int[] sorted = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            sorted[i] = ((int[]) records[i][9])[2];
        }
        assertArrayEquals(new int[]{0, 1, 2, 3, 3, 3, 5, 7, 8, 9}, sorted);
    }

    @Test
    void pointIsTranslatedThenRotated() {
        float[] m = new float[12];
        m[5] = m[0] = m[6] = 1;
        m[8] = 10;
        m[11] = 20;
        m[2] = 30;
        float[] out = new float[3];
        MathUtil2.transformPoint((byte) 54, new Object[]{null, m}, out, 11.5F, 22.5F, 33.5F);
        assertArrayEquals(new float[]{1, 2, 3}, out);
    }

    @Test
    void workQueueAppendsCountsAndWakesTheWaiter() throws Exception {
        Object monitor = new Object();
        // The queue bag is [0] the zone list, [1] a one-int counter, [2] the monitor that
        // notifyWaiters signals.
        Object[] queue = {ZoneListFactory.create((byte) -91, new Object[2]), new int[1], monitor};
        Drawable2 job = new Drawable2();
        Thread waiter;
        // The main thread holds the monitor while it starts the waiter and then waits, so it only
        // goes on once the waiter holds the monitor and has notified it.
        synchronized (monitor) {
            waiter = new Thread(() -> {
                synchronized (monitor) {
                    monitor.notify();
                    try {
                        // wait releases the monitor, so the main thread can leave its block; the
                        // waiter then sleeps until notifyWaiters wakes it, or for 10 seconds,
                        // which would outlast the 5-second join below.
                        monitor.wait(10000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            waiter.start();
            monitor.wait();
        }
        ArrayState.notifyWaiters(-8748, queue, new Object[]{job});
        waiter.join(5000);
        // A waiter still alive after the join means notifyWaiters never signalled the monitor.
        assertFalse(waiter.isAlive());
        assertEquals(1, ((int[]) queue[1])[0]);
        assertSame(job, ((Drawable2) ((Object[]) queue[0])[0]).nextDrawable);
    }

    @Test
    void releasedArraysArePooledInOrder() {
        Object[] arrays = new Object[10];
        for (int i = 0; i < 10; i++) {
            arrays[i] = new Object[]{i};
        }
        // The released arrays are handed back in release order: the first two calls return
        // arrays[0] and arrays[1].
        ArrayPool.release(arrays, -23974);
        assertSame(arrays[0], ArrayPoolException.nextPooled((byte) 5));
        assertSame(arrays[1], ArrayPoolException.nextPooled((byte) 5));
        assertNull(ArrayPoolException.nextPooled((byte) 4));
    }

    @Test
    void bytesAreClearedAndArraysCopied() {
        byte[] bytes = new byte[21];
        java.util.Arrays.fill(bytes, (byte) 7);
        // The byte array sits at [1] of the bag, and all 21 of its bytes are zeroed.
        MathUtil2.clearBytes(-9281, new Object[]{null, bytes});
        assertArrayEquals(new byte[21], bytes);
        Object[] target = {"x", "y", "z"};
        // copyArrays returns the target itself; the two source entries land at [0] and [1] and [2]
        // comes back null.
        assertSame(target, ArrayPool.copyArrays(new Object[]{"a", "b"}, 10, 2, target));
        assertArrayEquals(new Object[]{"a", "b", null}, target);
    }

    @Test
    void modeChangeResetsTimersAndHandlers() {
        // EventKind.handlers is a static table, so the node put under key 4 is seen by checkState.
        Object[] handlers = EventKind.handlers;
        node(handlers, 4);
        GameState.timer = 5;
        CycleCounter.cycles = 6;
        ModeHistory.lastMode = 2;
        ModeState.mode = 0;
        // lastMode 2 differs from mode 0, so the switch resets the timer, the cycle count and the
        // handler table and records 0 as lastMode.
        StatusChecker.checkState((byte) 100);
        assertEquals(0, GameState.timer);
        assertEquals(0, CycleCounter.cycles);
        assertNull(EntryLookup.find(-5561, 4, handlers));
        assertEquals(0, ModeHistory.lastMode);
        GameState.timer = 5;
        // lastMode now equals mode, so a second check leaves the timer at 5.
        StatusChecker.checkState((byte) 100);
        assertEquals(5, GameState.timer);
    }

    @Test
    void connectionResetClosesTheStream() throws IOException {
        Socket socket = new Socket();
        Object[] connection = new Object[11];
        connection[0] = new int[3];
        connection[4] = new byte[1];
        connection[10] = new Object[]{socket};
        // The socket is the first element of the array at [10]; the release closes it, clears
        // [10], sets the ints at [0] to {0, -1, 1} and sets the byte at [4] to something other
        // than 0.
        BufferReleaser.releaseSlot(connection, (byte) 80);
        assertTrue(socket.isClosed());
        assertNull(connection[10]);
        assertArrayEquals(new int[]{0, -1, 1}, (int[]) connection[0]);
        assertNotEquals(0, ((byte[]) connection[4])[0]);
    }
}
