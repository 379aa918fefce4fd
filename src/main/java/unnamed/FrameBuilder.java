package unnamed;

final class FrameBuilder {

    // Puts the length of the last `length` bytes written into the 16-bit field just before them (FieldWriter's 0).
    static final void finish(int length, int check, Object[] buffer) {
        byte[] data = (byte[]) buffer[2];
        // Example: position 12 and length 5 put the field at bytes 5 and 6; only the low 16 bits
        // of the length are kept.
        int at = ((int[]) buffer[1])[0] - length - 2;
        data[at] = (byte) (length >> 8);
        data[at + 1] = (byte) length;
    }

    // The frame FrameHelper.dispatch builds from the table, a new 4-slot record, an id and a looked-up value; what
    // goes into it cannot be told from that caller.
    static final Object[] build(Object[] table, Object[] slots, int id, byte check, Object value) {
        throw new UnsupportedOperationException();
    }
}
