package unnamed;

// A render target joining a colour buffer and an auxiliary buffer of the same size.
abstract class Updater {
    // ViewConfig.adjustView calls it last, after moving the world map's centre; it is handed nothing but its check,
    // and nothing in the program shows what it updates.
    static final void update(int check) {
    }

    abstract void update(int x, int y, int width, int height, int offsetX, int offsetY, boolean usePrimary, boolean useSecondary);
    abstract void setPrimary(int mode, Resettable link);
    abstract boolean isPaired();
    abstract boolean notifyHost();
    abstract void setSecondary(Tickable link);
    abstract int getHeight();
    abstract void clear();
    abstract int getWidth();
    abstract boolean isNativeBacked();

    // The tick of a particle system's emitter (Spawner.spawn): its particles move by the ticks and may expire; then,
    // if active and not retiring, it emits template [2][0] particles per 1000 ticks from its place, in its direction
    // turned by up to [15] 16384ths of a turn each way, taking released particles back first.
    static final void update(boolean active, int check, Object[] emitter, long now, Context context, int ticks) {
        Object[] particles = (Object[]) emitter[7];
        int[] counts = (int[]) emitter[9];
        // Recounted on every tick: the particles still linked after advancing, plus each one
        // emitted below.
        counts[7] = 0;
        for (Drawable2 node = Seeker.first(particles, (byte) 0); node != null; node = Stepper.next(particles, 0)) {
            ((Projectile) node).advance(now, ticks);
            // A particle that is no longer linked after advance is not counted.
            if (node.prevDrawable != null) {
                counts[7]++;
            }
        }
        if (!active || ((boolean[]) emitter[8])[1]) {
            return;
        }
        int[] params = (int[]) ((Object[]) emitter[2])[2];
        int[] place = (int[]) ((Object[]) emitter[1])[0];
        // The rate carries over between ticks. A rate of 30 over 50 ticks adds 1500, which emits
        // one particle and keeps 500 for later.
        for (counts[0] += params[0] * ticks; counts[0] >= 1000; counts[0] -= 1000) {
            // & 16383 wraps the angle into the 16384-entry trig tables, even after the spread is
            // subtracted below 0.
            int pitch = place[1] + (int) (Math.random() * (2 * params[15] + 1)) - params[15] & 16383;
            int yaw = place[2] + (int) (Math.random() * (2 * params[15] + 1)) - params[15] & 16383;
            // Each >> 14 drops one fixed-point factor, so each component ends up scaled to at most
            // about 32767.
            int vx = (TrigTables.cosine[pitch] * TrigTables.sine[yaw] >> 14) * 32767 >> 14;
            int vy = -TrigTables.sine[pitch] * 32767 >> 14;
            int vz = (TrigTables.cosine[pitch] * TrigTables.cosine[yaw] >> 14) * 32767 >> 14;
            // Takes the slot just before the release cursor, modulo 1024, which holds the most
            // recently released particle.
            int last = ReleaseCursor.position - 1 & 1023;
            Projectile particle = ReleasedProjectiles.queue[last];
            if (particle == null) {
                new Projectile(emitter, place[3], place[0], place[4], vx, vy, vz, params[3], params[1], params[6], params[9], params[16], false, true);
            } else {
                ReleasedProjectiles.queue[last] = null;
                // Steps the cursor back, so the next emission takes the slot before this one.
                ReleaseCursor.position = last;
                particle.initialize(emitter, place[3], place[0], place[4], vx, vy, vz, params[3], params[1], params[6], params[9], params[16], false, true);
            }
            counts[7]++;
        }
    }
}
