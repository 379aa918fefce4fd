package unnamed;

/**
 * A fixed 1024 slots, all null until particles are released.
 */
final class ReleasedProjectiles {
    // Particles released, a ring the emitter tick takes from before it makes new ones.
    static Projectile[] queue = new Projectile[1024];
}
