package unnamed;

/**
 * It keeps no state; run is its only member.
 */
final class Runner {

    // The body of a Worker thread. What it runs cannot be told from that one call.
    static final void run(boolean check, Object[] payload) {
        throw new UnsupportedOperationException();
    }
}
