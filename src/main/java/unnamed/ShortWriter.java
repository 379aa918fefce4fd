package unnamed;

final class ShortWriter {

    // Puts the value's low 16 bits, big-endian, at the buffer's position.
    static final void writeShort(int check, Object[] buffer, int value) {
        // The high byte goes first, so the two writes give big-endian order.
        StreamWriter.writeByte(value >> 8, buffer, 1);
        StreamWriter.writeByte(value, buffer, 1);
    }
}
