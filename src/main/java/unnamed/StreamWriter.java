package unnamed;

/**
 * [1] is int[]{position} and [2] is the byte[] data; each write moves the position on by one.
 */
final class StreamWriter {

    // Writes the value's low byte.
    static final void writeByte(int value, Object[] buffer, int check) {
        ((byte[]) buffer[2])[((int[]) buffer[1])[0]++] = (byte) value;
    }
}
