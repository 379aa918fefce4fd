package unnamed;

/**
 * Starts at 0, the first slot of the 1024-slot ring.
 */
final class ReleaseCursor {
    // Where the next released particle goes in ReleasedProjectiles.queue.
    static int position;
}
