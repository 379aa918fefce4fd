package unnamed;

final class ParamReader {

    // The next unsigned smart of the buffer: one byte below 128, else a 16-bit value less 32768.
    static final int readValue(Object[] buffer, int check) {
        // This peeks without advancing, so the chosen reader consumes the byte itself.
        if ((((byte[]) buffer[2])[((int[]) buffer[1])[0]] & 0xff) < 128) {
            return ByteReader.read(check, buffer);
        }
        // For example, bytes 0x80 0x05 read 32773, giving 5.
        return BitReader.read(buffer, false) - 32768;
    }
}
