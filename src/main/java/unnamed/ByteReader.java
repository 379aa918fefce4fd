package unnamed;

final class ByteReader {

    // The next unsigned byte of the buffer.
    static final int read(int check, Object[] buffer) {
        // The position moves before the bounds check, so a read at the end still advances it.
        return ((byte[]) buffer[2])[((int[]) buffer[1])[0]++] & 0xff;
    }
}
