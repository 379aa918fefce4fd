package unnamed;

final class SignedReader {

    // The next signed smart of the buffer: one byte less 64 below 128, else a 16-bit value less 49152.
    static final int readSigned(int check, Object[] buffer) {
        // Peeks without advancing: a byte below 128 gives -64..63, otherwise the result is
        // -16384..16383.
        if ((((byte[]) buffer[2])[((int[]) buffer[1])[0]] & 0xff) < 128) {
            return ByteReader.read(check, buffer) - 64;
        }
        return BitReader.read(buffer, false) - 49152;
    }
}
