package unnamed;

final class Trace {

    // The detailed outlet of Interpreter.report. What it writes to cannot be told from that one call.
    static final void write(int check, String context, String message, Info info, int kind) {
        throw new UnsupportedOperationException();
    }
}
