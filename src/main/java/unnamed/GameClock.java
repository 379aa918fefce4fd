package unnamed;

/**
 * An int, so it wraps negative after 2147483647 cycles.
 */
final class GameClock {
    // The game's cycle count (FrameUpdater.stepMovement times forced moves by it).
    static int cycle;
}
