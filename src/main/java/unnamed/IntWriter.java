package unnamed;

final class IntWriter {

    // Puts the value as a big-endian 32-bit int at the buffer's position.
    static final void writeInt(int value, int check, Object[] buffer) {
        // Example: 0x12345678 goes out as 12 34, then 56 78.
        ShortWriter.writeShort(check, buffer, value >> 16);
        ShortWriter.writeShort(check, buffer, value);
    }
}
