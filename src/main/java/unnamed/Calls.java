package unnamed;

final class Calls {

    // Reached only from QueueProcessor.process's odd length test, with no bag: what it does cannot be told.
    static final void run(int check, Object[] target, byte mode) {
        // Any call throws.
        throw new UnsupportedOperationException();
    }
}
