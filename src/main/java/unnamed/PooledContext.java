/*
 * Manages a pooled, time-driven group of emitter lists and effector entries, recycled through a
 * ring buffer of reusable contexts. obtain takes a context from PoolTable.pools at the read cursor
 * or builds a new one, and init registers it and stamps both of its times. advance reconciles the
 * emitter and effector sets against the given arrays and records a new timestamp. update then
 * pauses stepping when that timestamp differs from currentTime, expires the context after 750 ms
 * without a refresh, and steps every list by the elapsed time. reset releases everything and puts
 * the instance back into the ring at the write cursor.
 */
package unnamed;

final class PooledContext extends Drawable2 {

    /**
     * Fixed table of 8192 projectile slots made by the constructor; reset releases and nulls every
     * filled slot, and release queues those that have slots.
     */
    Projectile[] entries;

    /**
     * Last refresh time, set by init, advance and setTime; update expires the context once now is
     * more than 750 past it.
     */
    private long timestamp;

    /**
     * Emitter lists walked by update, process and updateEmitters; reset replaces it with a new
     * empty table.
     */
    private Object[] listsTable;

    /**
     * Number of lists added by updateEmitters, capped there at 32 and lowered when a list is
     * detached.
     */
    private int activeCount;

    /**
     * Time of the last update; its gap to now is the step delta, and a mismatch with timestamp
     * sets paused.
     */
    private long currentTime;

    Object[] root;

    int poolIndex = 0;

    /**
     * Effector entries reconciled by updateEffectors, with pendingCount tracking how many are
     * queued (at most 8 added).
     */
    Object[] queue;

    private int pendingCount;

    /**
     * Passed negated as the first argument to Updater.update.
     */
    private boolean paused = false;

    boolean disposed;

    /**
     * When set, the next update runs extra unit-step passes over each list before the normal pass.
     */
    private boolean dirty;

    int level;

    boolean looping;

    /**
     * Static, so one array is shared by every instance; updateEmitters clears it and marks which
     * source indexes it has matched.
     */
    private static boolean[] seen32 = new boolean[32];

    private static boolean[] seen8 = new boolean[8];

    /**
     * Empties the root record's chain by unlinking the node after its head until the head points
     * to itself, clears record[0], then queues every entry that has slots on that record's render
     * queue; returns root.
     */
    final Object[] release() {
        Object[] record = (Object[]) root[0];
        while (record[1] != ((Component) record[1]).next) {
            ((Component) record[1]).next.unlink((byte) 25);
        }
        record[0] = null;
        if (record != null && record.length == 13 && record[2].equals(1)) {
            listsTable[1] = null;
        }

        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null && entries[i].slots != null) {
                RenderQueue.add((Object[]) root[0], (byte) 30, entries[i]);
            }
        }

        return root;
    }

    /**
     * Tears the context down and returns it to the pool: registered effectors are unregistered and
     * give back their Budget slot, every projectile is released, the lists and queue are replaced
     * with empty ones, and the instance is detached before it is stored.
     */
    final void reset() {
        disposed = true;
        Settings settings = (Settings) Lookup2.first(queue, 12459);
        for (Object[] entry = settings == null ? null : settings.value;
             entry != null; entry = (settings = (Settings) Finder.next((byte) -26, queue)) == null ? null : settings.value) {
            // Only entries whose field flag at index 10 is 1 can have been registered against
            // Budget in updateEffectors, so only those give a slot back here.
            if (((int[]) ((Object[]) entry[1])[0])[10] == 1 && ((Settings) entry[2]).isRegistered(2)) {
                ((Settings) entry[2]).unregister(-127);
                Budget.count--;
            }
        }

        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null) {
                entries[i].release();
                entries[i] = null;
            }
        }

        poolIndex = 0;
        listsTable = ZoneListFactory.create((byte) -81, new Object[2]);
        activeCount = 0;
        queue = ArrayAllocator2.allocate(122, new Object[2]);
        pendingCount = 0;
        detach((byte) 117);
        // return this instance to the ring buffer of reusable contexts
        PoolTable.pools[WriteCursor.index] = this;
        // The mask wraps the cursor within the ring; with a mask of 7, index 7 + 1 becomes 0.
        WriteCursor.index = WriteCursor.index + 1 & Masks.values[MaskIndex.current];
    }

    final Object[] getRoot() {
        return root;
    }

    final void pause() {
        paused = true;
    }

    final void markDirty() {
        dirty = true;
    }

    final void setLevel(int level, int unused0, int unused1, int unused2, int unused3) {
        this.level = level;
    }

    /**
     * Reconciles the effector queue with up to eight sources: a queued entry matching a source
     * (identical to it or to its element 0) is kept, an unmatched one is unlinked unless keep is
     * set, and each unmatched source gets a new entry while fewer than eight are pending.
     */
    private final void updateEffectors(Object[][] source, boolean keep) {
        for (int i = 0; i < 8; i++) {
            seen8[i] = false;
        }

        Settings settings = (Settings) Lookup2.first(queue, 12459);
        for (Object[] entry = settings == null ? null : settings.value;
             entry != null; entry = (settings = (Settings) Finder.next((byte) -29, queue)) == null ? null : settings.value) {
            boolean found = false;
            if (source != null) {
                for (int i = 0; i < source.length && i != 8; i++) {
                    if (entry[0] == source[i] || entry[0] == source[i][0]) {
                        found = true;
                        seen8[i] = true;
                        Keeper.keep(entry, false);
                        break;
                    }
                }
            }

            // With keep set, unmatched entries stay queued; otherwise they leave the queue and, if
            // registered, give back their Budget slot.
            if (!found && !keep) {
                ((LinkedNode) entry[2]).unlink(109);
                pendingCount--;
                if (((Settings) entry[2]).isRegistered(2)) {
                    ((Settings) entry[2]).unregister(-128);
                    Budget.count--;
                }
            }
        }

        if (source != null) {
            for (int i = 0; i < source.length && i != 8 && pendingCount != 8; i++) {
                if (!seen8[i]) {
                    Object[] entry = null;
                    final int[] values = (int[]) source[i][2];
                    // values[4] selects the field record whose flag at index 10 decides whether
                    // the new entry is also registered with ClockSync.
                    final Object[] field = Tables.lookup((byte) 26, values[4]);
                    // at most 32 registered entries at once
                    if (((int[]) field[0])[10] == 1 && Budget.count < 32) {
                        entry = NodeFactory.newEntry(new Object[5], source[i], -7, this);
                        ClockSync.register((Settings) entry[2], BlendStateSetter.current, 2, values[4]);
                        Budget.count++;
                    }

                    // If registration was skipped (flag not 1 or the budget full), the entry is
                    // still created and queued, just unregistered.
                    if (entry == null) {
                        entry = NodeFactory.newEntry(new Object[5], source[i], -7, this);
                    }

                    Binder.append((byte) -122, queue, ((LinkedNode) entry[2]));
                    pendingCount++;
                    seen8[i] = true;
                }
            }
        }
    }

    /**
     * Clears disposed, adds the instance to Modes.list, and sets both times to the same value so
     * the first update is not paused; dirty forces the unit-step passes on that update.
     */
    private final void init(int timestamp, boolean looping) {
        disposed = false;
        ZoneListOps.add(this, -5120, Modes.list);
        this.timestamp = timestamp;
        currentTime = timestamp;
        dirty = true;
        this.looping = looping;
    }

    /**
     * The ring holds contexts when the two cursors differ; the read cursor advances with the same
     * mask reset uses for the write cursor.
     */
    static final PooledContext obtain(int timestamp, boolean looping) {
        if (WriteCursor.index != ReadCursor.index) {
            PooledContext ctx = PoolTable.pools[ReadCursor.index];
            ReadCursor.index = ReadCursor.index + 1 & Masks.values[MaskIndex.current];
            ctx.init(timestamp, looping);
            return ctx;
        }

        return new PooledContext(timestamp, looping);
    }

    /**
     * Returns false when the context has expired and been reset into the pool, true after a normal
     * step.
     */
    final boolean update(Context ctx, long now) {
        // A timestamp changed by advance or setTime since the last update differs from
        // currentTime, which sets paused for this call.
        if (timestamp != currentTime) {
            pause();
        } else {
            resume();
        }

        // expire when not refreshed for more than 750 ms
        if (now - timestamp > 750L) {
            // After this the instance sits in the pool ring, ready for obtain to hand out again.
            reset();
            return false;
        }

        // Elapsed time since the last update, truncated to int; now 1100 with currentTime 1000
        // gives a delta of 100.
        int delta = (int) (now - currentTime);

        Bucket bucket;
        // Each list gets as many calls with a step of 1 as the count at index 11 of its record,
        // and the flag is then cleared so this runs once per init or markDirty.
        if (dirty) {
            bucket = (Bucket) Seeker.first(listsTable, (byte) -77);
            for (Object[] list = bucket == null ? null : bucket.items;
                 list != null; list = (bucket = (Bucket) Stepper.next(listsTable, 21569)) == null ? null : bucket.items) {
                for (int i = 0; i < ((int[]) ((Object[]) list[2])[2])[11]; i++) {
                    Updater.update(!paused, 5, list, now, ctx, 1);
                }
            }
            dirty = false;
        }

        bucket = (Bucket) Seeker.first(listsTable, (byte) -50);
        for (Object[] list = bucket == null ? null : bucket.items;
             list != null; list = (bucket = (Bucket) Stepper.next(listsTable, 21569)) == null ? null : bucket.items) {
            Updater.update(!paused, 5, list, now, ctx, delta);
        }

        currentTime = now;
        return true;
    }

    /**
     * Does nothing once disposed; otherwise emitters are reconciled before effectors and newTime
     * becomes the refresh time that update compares against.
     */
    final void advance(Context context, long newTime, Object[][] emitters, Object[][] effectors, boolean keep) {
        if (disposed) {
            return;
        }

        updateEmitters(context, emitters, keep);
        updateEffectors(effectors, keep);
        timestamp = newTime;
    }

    /**
     * Clears the root chain the same way release does, reinitialises the context for certain root
     * record shapes, then lets every projectile of every list scan and register against ctx at
     * currentTime.
     */
    final void process(Context ctx) {
        Object[] rootRec = (Object[]) root[0];
        while (true) {
            Component head = (Component) rootRec[1];
            if (rootRec[1] == head.next) {
                break;
            }
            head.next.unlink((byte) 50);
        }
        rootRec[0] = null;

        boolean shouldInit = false;
        if (null != rootRec) {
            // ~length is -(length + 1), so -4 matches a record of length 3.
            int v = ~rootRec.length;
            if (-4 == v) {
                shouldInit = true;
            } else if (v == -18 && rootRec[2].equals(2) && rootRec[2].equals(false)) {
                shouldInit = true;
            } else if (v == -4) {
                shouldInit = true;
            }
        }
        if (shouldInit) {
            // The new timestamp comes from index 5 of listsTable[11]'s first int array, and
            // looping from the first flag in root[6].
            int seed = ((int[]) ((Object[]) listsTable[11])[0])[5];
            boolean loop = ((boolean[]) root[6])[0];
            init(seed, loop);
        }

        Bucket bucket = (Bucket) Seeker.first(listsTable, (byte) -43);
        for (Object[] list = bucket == null ? null : bucket.items;
             list != null; list = (bucket = (Bucket) Stepper.next(listsTable, 21569)) == null ? null : bucket.items) {
            long elapsed = currentTime;

            if (rootRec != null && -9 == ~rootRec.length && rootRec[4].equals(0)) {
                getRoot();
            }

            Projectile proj = (Projectile) Seeker.first((Object[]) list[7], (byte) -77);

            while (null != proj) {
                proj.scanAndRegister(ctx, elapsed);
                proj = (Projectile) Stepper.next((Object[]) list[7], 21569);
            }
        }
    }

    private final void resume() {
        paused = false;
    }

    final void setTime(long now) {
        timestamp = now;
    }

    /**
     * Reconciles emitter lists with up to 32 sources, matching when list[4] is the source itself
     * or its element 1; a matched list is refreshed and its flag at list[8][1] is cleared.
     */
    private final void updateEmitters(Context ctx, Object[][] sources, boolean keep) {
        for (int i = 0; i < 32; i++) {
            seen32[i] = false;
        }

        Bucket bucket = (Bucket) Seeker.first(listsTable, (byte) -105);
        for (Object[] list = bucket == null ? null : bucket.items;
             list != null; list = (bucket = (Bucket) Stepper.next(listsTable, 21569)) == null ? null : bucket.items) {
            boolean matched = false;
            if (sources != null) {
                for (int i = 0; i < sources.length && i != 32; i++) {
                    if (list[4] == sources[i] || list[4] == sources[i][1]) {
                        matched = true;
                        seen32[i] = true;
                        Detacher.refresh((byte) -34, list);
                        ((boolean[]) list[8])[1] = false;
                        break;
                    }
                }
            }

            // An unmatched list is detached only when its count at list[9][7] is 0; otherwise it
            // stays and is marked through list[8][1].
            if (!matched && !keep) {
                if (((int[]) list[9])[7] == 0) {
                    ((Drawable2) list[3]).detach((byte) 118);
                    activeCount--;
                } else {
                    ((boolean[]) list[8])[1] = true;
                }
            }
        }

        if (sources != null) {
            // Each unmatched source spawns a new list stamped with the current timestamp and added
            // to listsTable, until 32 are active.
            for (int i = 0; i < sources.length && i != 32 && activeCount != 32; i++) {
                if (!seen32[i]) {
                    ZoneListOps.add((Drawable2) Spawner.spawn(sources[i], timestamp, this, ctx, -5133, new Object[10])[3], -5120, listsTable);
                    activeCount++;
                    seen32[i] = true;
                }
            }
        }
    }

    /**
     * Builds empty tables and the root record, then leaves the times, looping and registration to
     * init.
     */
    private PooledContext(int timestamp, boolean looping) {
        disposed = false;
        listsTable = ZoneListFactory.create((byte) -73, new Object[2]);
        activeCount = 0;
        queue = ArrayAllocator2.allocate(112, new Object[2]);
        pendingCount = 0;
        // Overwritten by init from the argument a few lines below.
        this.looping = false;
        dirty = false;
        Object[] root = new Object[1];
        root[0] = Keys.create(new Object[2], false);
        this.root = root;
        entries = new Projectile[8192];

        init(timestamp, looping);
    }

}
