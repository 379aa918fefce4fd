package unnamed;

/**
 * A static counter shared by all callers. Java starts it at 0, and nothing here bounds it.
 */
final class ErrorState {

    // Login errors, cleared when the login block is sent.
    static int count;
}
