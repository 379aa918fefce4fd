package unnamed;

/**
 * Starts at 0, the same value a send restores.
 */
final class RetryState {

    // Login retries, cleared when the login block is sent.
    static int count;
}
