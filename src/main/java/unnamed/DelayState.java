package unnamed;

/**
 * A static counter shared by all callers. Java starts it at 0 until the login block sets it.
 */
final class DelayState {

    // Ticks to wait, set when the login block is sent.
    static int ticks;
}
