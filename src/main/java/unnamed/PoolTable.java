package unnamed;

/**
 * Sized 1 << MaskIndex.current, for example 16 slots for 4, and read when the class loads.
 */
final class PoolTable {
    // Particle systems given back (PooledContext.reset), a ring that obtain takes from.
    static PooledContext[] pools = new PooledContext[1 << MaskIndex.current];
}
