package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Particle systems read their templates and force fields from archive 1, written once for the
 * whole class.
 */
class ParticleSystemsTest {
    // At this speed a particle at full velocity moves 32767 (in 1/4096 units) a tick.
    static final int SPEED = 1 << 21;

    // y after rising the steps at SPEED, in 1/4096 units
    static int up(int y, int steps) {
        // y grows downward, so rising subtracts: up(-200, 2) = -819200 - 65534 = -884734.
        return (y << 12) - 32767 * steps;
    }

    @TempDir
    static Path data;

    // An emitter template: pairs of (index, value) of its int[] part, then flag bits and three id lists.
    static byte[] template(int flags, int[] globals, int[] constants, int[] locals, int... pairs) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The pair count, each index and the flag bits go out as single bytes and ids as shorts,
        // so each must fit that width.
        out.writeByte(pairs.length / 2);
        for (int i = 0; i < pairs.length; i += 2) {
            out.writeByte(pairs[i]);
            out.writeInt(pairs[i + 1]);
        }
        out.writeByte(flags);
        for (int[] ids : new int[][]{globals, constants, locals}) {
            out.writeByte(ids.length);
            for (int id : ids) {
                out.writeShort(id);
            }
        }
        return bytes.toByteArray();
    }

    // A force field: its values [0] to [11] but [3], then its range.
    static byte[] field(int[] values, int range) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Index 3 is never written, so whatever values[3] holds is dropped; 11 values and the
        // range make 48 bytes.
        for (int i = 0; i < 12; i++) {
            if (i != 3) {
                out.writeInt(values[i]);
            }
        }
        out.writeInt(range);
        return bytes.toByteArray();
    }

    static int[] values(int... pairs) {
        int[] values = new int[12];
        for (int i = 0; i < pairs.length; i += 2) {
            // An index of 12 or more throws; unlisted values stay 0.
            values[pairs[i]] = pairs[i + 1];
        }
        return values;
    }

    @BeforeAll
    static void definitions() throws IOException {
        int[] none = {};
        byte[][] templates = {
            // 0: one particle a tick, living 3 ticks, rising
            template(0, none, none, none, 0, 1000, 1, 3, 3, SPEED, 6, 0xff102030, 9, 7, 16, 4),
            // 1: fading colour and alpha, speeding up, growing
            template(0, none, none, none, 0, 1000, 1, 100, 3, SPEED, 6, 0xff102030, 9, 7,
                    25, 1, 48, 1, 17, 256, 12, -512, 43, 0, 41, 100, 31, -256, 7, 0, 2, 100, 10, SPEED, 5, 0, 13, 100, 4, 2),
            // 2: a global effector (field 1), constant forces (fields 2, 3) and local effectors of type 5
            template(0, new int[]{1}, new int[]{2, 3}, new int[]{5}, 0, 1000, 1, 100, 3, SPEED),
            // 3: still particles that die below the ground and on objects
            template(1 << 6 | 1 << 7, none, none, none, 0, 1000, 1, 100),
            // 4: damped by the distance
            template(0, none, none, none, 0, 1000, 1, 100, 3, SPEED, 8, 1, 14, 65536),
            // 5: a constant force beyond the velocity's range (field 4)
            template(0, none, new int[]{4}, none, 0, 1000, 1, 100, 3, SPEED),
            // 6: as 0, with two warm-up ticks
            template(0, none, none, none, 0, 1000, 1, 3, 3, SPEED, 11, 2),
            // 7: one particle a millisecond rising about a unit a millisecond
            template(0, none, none, none, 0, 1000, 1, 10000, 3, SPEED >> 3),
        };
        byte[][] fields = {
            // 0: local, type 5, pushes away from itself on velocity
            field(values(1, -65536, 2, 1, 6, 5, 8, 1000), 1000),
            // 1: global, pushes away from itself on velocity
            field(values(1, -65536, 2, 1, 6, 9, 8, 3000, 10, 1), 1000),
            // 2: constant, x on velocity
            field(values(11, 500), 0),
            // 3: constant, z on position
            field(values(4, 1, 7, 4096), 0),
            // 4: constant, y on velocity
            field(values(9, -40000), 0),
        };
        CoreTest.archive(data, 1, CoreTest.group(templates), CoreTest.group(fields));
        // Particles are drawn only with this setting on.
        client.settings.setProperty("particles", "1");
    }

    // A flat scene of 8 by 8 tiles of 512 units and 4 levels, the ground at -100 and each level 1000 higher.
    @BeforeEach
    void scene() {
        // 1 << 9 = 512 units a tile: x 1000 falls in tile 1, x 5000 in tile 9, outside the 8.
        SceneScale.shift = 9;
        SceneExtentX.size = SceneExtentZ.size = 8;
        SceneLevels.count = 4;
        // Indexed [level][x tile][z tile]; entries start null, and the edge test shows particles
        // creating them.
        SceneGrid.tiles = new Object[4][8][8][];
        LevelHeights.levels = new Heightmap[4];
        for (int level = 0; level < 4; level++) {
            LevelHeights.levels[level] = new Heightmap();
            LevelHeights.levels[level].heights = new int[8][8];
            for (int[] row : LevelHeights.levels[level].heights) {
                // Up is negative, so level 1's ground at -1100 is above level 0's at -100, and
                // level 3's at -3100 is highest.
                java.util.Arrays.fill(row, -100 - 1000 * level);
            }
        }
    }

    @AfterEach
    void release() {
        // Systems come from a shared pool, so every live one is reset, else it would carry into
        // the next test.
        for (Drawable2 system = Seeker.first(Modes.list, (byte) 0); system != null; system = Stepper.next(Modes.list, 0)) {
            ((PooledContext) system).reset();
        }
    }

    // An emitter source of the template at x, y, z, pointing up.
    static Object[] emitter(int template, int x, int y, int z) {
        return new Object[]{new byte[]{3}, new int[]{y, 4096, 0, x, z}, new int[]{template}};
    }

    // An effector source of the force field at x, y, z.
    static Object[] effector(int field, int x, int y, int z) {
        // The int order here is x, z, y, unlike the emitter's, which puts y first.
        return new Object[]{null, null, new int[]{x, z, y, 0, field}};
    }

    // Each tick as the owner of a system runs it: update, then refresh.
    static void run(PooledContext system, Context context, int from, int to, Object[][] emitters, Object[][] effectors) {
        for (int t = from; t <= to; t++) {
            // false would mean the system expired mid-run, which none of these runs expects.
            assertTrue(system.update(context, t));
            system.advance(context, t, emitters, effectors, false);
        }
    }

    // A new system of the emitters and effectors, run from tick 0 to the given one.
    static PooledContext started(Object[][] emitters, Object[][] effectors, int to) {
        PooledContext system = PooledContext.obtain(0, false);
        // This first advance hands over the sources before the first update.
        system.advance(null, 0, emitters, effectors, false);
        run(system, null, 0, to, emitters, effectors);
        return system;
    }

    static List<SettingsBase> drawn(PooledContext system) {
        List<SettingsBase> drawn = new ArrayList<>();
        // The root's first entry holds in slot 1 the sentinel of a circular list; an empty list
        // has the sentinel linked to itself.
        Component sentinel = (Component) ((Object[]) system.getRoot()[0])[1];
        for (Component node = sentinel.next; node != sentinel; node = node.next) {
            drawn.add((SettingsBase) node);
        }
        return drawn;
    }

    @Test
    void particlesAreEmittedMovedExpiredAndDrawn() throws IOException {
        Scene scene = RendererTest.scene(null);
        PooledContext system = PooledContext.obtain(0, false);
        Object[][] emitters = {emitter(0, 1000, -200, 2000)};
        system.advance(scene, 0, emitters, null, false);
        run(system, scene, 0, 3, emitters, null);

        system.process(scene);
        scene.renderNodes(system.getRoot());
        RenderSlot slot = scene.findSlotForThread();
        assertEquals(3, slot.nodeCount);
        int x = 1000 << 12, z = 2000 << 12;
        // Life 3 leaves the three newest particles, listed oldest first: the oldest has risen two
        // steps, the newest not yet.
        assertArrayEquals(new int[]{x, up(-200, 2), z, x, up(-200, 1), z, x, -200 << 12, z}, slot.points);
        assertArrayEquals(new int[]{0xff102030, 0xff102030, 0xff102030}, slot.colours);
        SettingsBase first = drawn(system).get(0);
        // top and flags carry the template's values at indices 9 and 16.
        assertEquals(7, first.top);
        assertEquals(4, first.flags);
        assertEquals(3, first.mode);

        // the first particle's life ends at tick 4, and the one emitted then takes it back
        run(system, scene, 4, 4, emitters, null);
        system.process(scene);
        assertEquals(List.of(up(-200, 2), up(-200, 1), -200 << 12), drawn(system).stream().map(p -> p.width).toList());
        // The expired particle's object is reused for the newest, now last in the list.
        assertSame(first, drawn(system).get(2));
        scene.release();
    }

    @Test
    void warmUpTicksRunWhenASystemStarts() {
        PooledContext system = PooledContext.obtain(0, false);
        system.advance(null, 0, new Object[][]{emitter(6, 1000, -200, 2000)}, null, false);
        assertTrue(system.update(null, 0));
        // Both warm-up ticks ran inside update at tick 0, with no advance in between.
        system.process(null);
        assertEquals(List.of(up(-200, 1), -200 << 12), drawn(system).stream().map(p -> p.width).toList());
    }

    @Test
    void particlesFadeSpeedUpAndGrowOverTheirLife() {
        Object[][] emitters = {emitter(1, 1000, -200, 2000)};
        PooledContext system = started(emitters, null, 2);
        Projectile particle = system.entries[0];
        assertEquals(0xfe111e30, particle.left);
        assertEquals(up(-200, 2), particle.width);
        assertEquals(9, particle.top);
        // the colour changes over the first tick of life only, the alpha and the rest go on
        run(system, null, 3, 3, emitters, null);
        assertEquals(0xfd111e30, particle.left);
        // Three more steps in one tick, against two over the first two ticks, as the velocity
        // grows.
        assertEquals(up(-200, 5), particle.width);
        // The size grows by 2 in the tick.
        assertEquals(11, particle.top);
    }

    @Test
    void particlesAreDampedByTheirDistanceFromTheEmitter() {
        Object[][] emitters = {emitter(4, 1000, -200, 2000)};
        PooledContext system = started(emitters, null, 3);
        // a step up at the emitter, then, 8 units away, at half the speed
        assertEquals(up(-200, 1) - 16384, system.entries[0].width);
    }

    @Test
    void forceFieldsPushParticles() {
        Object[][] emitters = {emitter(2, 1000, -200, 2000), emitter(5, 3000, -200, 2000)};
        Object[][] effectors = {effector(0, 900, -200, 2000), effector(1, 1000, -200, 1900)};
        PooledContext system = started(emitters, effectors, 2);
        // local field 1000 and constant 500 along x, global 3000 along z on velocity, 1 unit along z on position
        Projectile pushed = system.entries[0];
        // 1000 + 500 = 1500 added on x, in 1/4096 units.
        assertEquals((1000 << 12) + 1500, pushed.height);
        assertEquals(up(-200, 1), pushed.width);
        // 4096 is the one-unit push along z on position, 3000 the global field's push on velocity.
        assertEquals((2000 << 12) + 4096 + 3000, pushed.alpha);
        // a velocity beyond 32767 is halved until it fits, the speed doubled as often
        assertEquals((-200 << 12) - 18191 * 4, system.entries[1].width);
    }

    @Test
    void particlesLeaveAtTheScenesEdgesBelowTheGroundAndOnObjects() {
        // placed as the scene places objects: one without bounds passes, the one with them stops the particle
        Object[] plain = CachesTest.sceneObject(false, false, 2, 2), object = CachesTest.sceneObject(true, true, 2, 2);
        // The sixth emitter, at 1050, -200, 3000, lies within these bounds.
        object[1] = new int[]{1000, -300, 2900, 1100, -100, 3100};
        // 1050 >> 9 = 2 and 3000 >> 9 = 5 put that emitter on this tile.
        SceneGrid.tiles[0][2][5] = TileFactory.create(0, new Object[10], (byte) 0);
        CacheRegistry.register(0, 2, 5, plain, object);
        // In order: above ground, above level 1, below ground at -50, beyond the edge at x 5000,
        // below ground at 10, inside the object, and 4097 above the top level's ground.
        Object[][] emitters = {
            emitter(3, 1000, -200, 1000), emitter(3, 1000, -1500, 1000 + 512), emitter(3, 1000, -50, 1000),
            emitter(3, 5000, -200, 1000), emitter(3, 1000, 10, 1000), emitter(3, 1050, -200, 3000),
            emitter(3, 1000, -3100 - 4097, 1000),
        };
        PooledContext system = started(emitters, null, 1);
        // release gives every live particle unchecked, process only those still in the scene
        assertSame(system.getRoot(), system.release());
        assertEquals(7, drawn(system).size());
        system.process(null);
        assertEquals(List.of(-200 << 12, -1500 << 12), drawn(system).stream().map(p -> p.width).toList());
        // the particle above level 1 made its tile there, and the one of level 0 below it
        assertEquals(1, ((byte[]) SceneGrid.tiles[1][1][2][9])[0]);
        assertNotNull(SceneGrid.tiles[0][1][2]);
        assertNull(SceneGrid.tiles[2][1][2]);
    }

    @Test
    void onlyThirtyTwoEmittersAndEightEffectorsAreTaken() {
        Object[][] emitters = new Object[33][];
        for (int i = 0; i < 33; i++) {
            emitters[i] = emitter(2, 100 + 100 * i, -200, 3000);
        }
        Object[][] effectors = new Object[9][];
        for (int i = 0; i < 9; i++) {
            // Nine local fields of type 5, one more than the cap.
            effectors[i] = effector(0, 0, -200, 3000);
        }
        PooledContext system = started(emitters, effectors, 1);
        system.process(null);
        assertEquals(32, drawn(system).size());
        // eight fields of 1000 and the constant 500 along x
        run(system, null, 2, 2, emitters, effectors);
        assertEquals((100 << 12) + 8500, system.entries[0].height);

        // turned by one: the last emitter and field taken now stand past the caps and are let go; the emitter's particles live on
        Object[][] turned = new Object[33][], turnedFields = new Object[9][];
        turned[0] = emitters[32];
        System.arraycopy(emitters, 0, turned, 1, 32);
        turnedFields[0] = effectors[8];
        System.arraycopy(effectors, 0, turnedFields, 1, 8);
        run(system, null, 3, 4, turned, turnedFields);
        system.process(null);
        assertEquals(31 * 4 + 3, drawn(system).size());
    }

    @Test
    void aRemovedEmitterStopsEmittingAndItsParticlesLiveOn() {
        Object[][] emitters = {emitter(0, 1000, -200, 2000)};
        PooledContext system = started(emitters, null, 2);
        run(system, null, 3, 4, null, null);
        system.process(null);
        assertEquals(List.of(up(-200, 2), up(-200, 1)), drawn(system).stream().map(p -> p.width).toList());
        // No emitter refills the list, so by tick 6 it is empty.
        run(system, null, 5, 6, null, null);
        system.process(null);
        assertEquals(List.of(), drawn(system));
    }

    @Test
    void aSystemNotRefreshedExpiresAndIsRecycled() {
        Object[][] emitters = {emitter(0, 1000, -200, 2000)};
        PooledContext system = started(emitters, null, 2);
        // Last advanced at tick 2, the system still lives at tick 752 and not at 753.
        assertTrue(system.update(null, 752));
        ReadCursor.index = WriteCursor.index;
        assertFalse(system.update(null, 753));
        assertNull(system.entries[0]);
        assertNull(Seeker.first(Modes.list, (byte) 0));

        PooledContext again = PooledContext.obtain(1000, false);
        // The expired system went back to the pool and is handed out again.
        assertSame(system, again);
        again.advance(null, 1000, emitters, null, false);
        run(again, null, 1000, 1002, emitters, null);
        again.process(null);
        assertEquals(2, drawn(again).size());
    }

    @Test
    void atMostThirtyTwoGlobalEffectorsAtOnceAndResetSystemsGiveTheirsBack() {
        List<PooledContext> systems = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            // Each of these 32 systems holds one global effector, filling every global slot.
            systems.add(started(null, new Object[][]{effector(1, 4000, -200, 100 * i)}, 0));
        }
        Object[][] emitters = {emitter(2, 1000, -200, 2000)};
        Object[][] effectors = {effector(1, 1000, -200, 1900)};
        PooledContext system = started(emitters, effectors, 2);
        // only the constant force on position along z
        assertEquals((2000 << 12) + 4096, system.entries[0].alpha);
        system.reset();
        // Resetting the 32 gives their global slots back.
        systems.forEach(PooledContext::reset);

        system = started(emitters, effectors, 2);
        // and the global field's push
        assertEquals((2000 << 12) + 4096 + 3000, system.entries[0].alpha);
    }

    @Test
    void theClientTicksAndDrawsTheSystems() throws Exception {
        client.start();
        RenderSlot slot = client.scene.findSlotForThread();
        // Starting 100 ms back leaves ticks already due when the loop first runs the system.
        long start = Clock.now(false) - client.started - 100;
        PooledContext system = PooledContext.obtain((int) start, false);
        system.advance(client.scene, start, new Object[][]{emitter(7, 1000, -200, 2000)}, null, false);
        // This thread closes the window after 300 ms, which ends client.loop on the test thread.
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            client.frame.dispatchEvent(new WindowEvent(client.frame, WindowEvent.WINDOW_CLOSING));
        }).start();
        client.loop();
        assertTrue(slot.nodeCount > 0);
        // the particles rose from the emitter
        assertEquals(1000 << 12, slot.points[0]);
        // Up is negative, so a smaller y is higher.
        assertTrue(slot.points[1] < -200 << 12);
    }
}
