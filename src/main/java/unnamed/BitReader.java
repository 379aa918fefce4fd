package unnamed;

final class BitReader {

    // The next big-endian unsigned 16-bit value of the buffer.
    static final int read(Object[] buffer, boolean check) {
        byte[] data = (byte[]) buffer[2];
        // The position moves before the bytes are read, so a read past the end throws with it
        // already advanced.
        int position = (((int[]) buffer[1])[0] += 2) - 2;
        // Example: bytes 0x01 0x02 give 258.
        return (data[position] & 0xff) << 8 | data[position + 1] & 0xff;
    }

    // The next big-endian 32-bit int of the buffer.
    static final int readInt(Object[] buffer, boolean check) {
        byte[] data = (byte[]) buffer[2];
        int position = (((int[]) buffer[1])[0] += 4) - 4;
        // Example: bytes 0x00 0x00 0x01 0x00 give 256.
        return (data[position] & 0xff) << 24 | (data[position + 1] & 0xff) << 16 | (data[position + 2] & 0xff) << 8
                | data[position + 3] & 0xff;
    }
}
