package unnamed;

/**
 * Starts false until a login block sets it.
 */
final class ScreenFlags {

    // Set when the login block asks for the screen to be refreshed.
    static boolean pending;
}
