package unnamed;

final class Processor {

    // Decodes one opcode of a definition record from the buffer (TextureState.processQueue).
    static final void process(int opcode, Object[] record, boolean check, Object[] buffer) {
        // This only forwards, with buffer passed before opcode, unlike this method's order.
        Interpreter.dispatch(-60, buffer, opcode, record);
    }
}
