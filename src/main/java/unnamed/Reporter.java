package unnamed;

/**
 * It keeps no state of its own; send is its only member.
 */
final class Reporter {

    // One of the outlets Interpreter.report routes a report to. What the outlets are cannot be told from it.
    static final void send(String context, Info info, int outlet, byte check) {
        throw new UnsupportedOperationException();
    }
}
