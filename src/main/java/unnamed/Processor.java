package unnamed;

final class Processor {

    // Decodes one opcode of a record from the buffer (TextureState.processQueue). Which record and which
    // opcodes are not known from the caller.
    static final void process(int opcode, Object[] record, boolean check, Object[] buffer) {
        throw new UnsupportedOperationException();
    }
}
