package unnamed;

/**
 * A static field shared by all callers, null until something assigns it.
 */
final class DisplayState {

    // The display state Mover.apply writes into the login block.
    static Object[] state;
}
