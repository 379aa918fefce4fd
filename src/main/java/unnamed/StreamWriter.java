package unnamed;

final class StreamWriter {

    // Puts the value's low byte at the buffer's position ([1] int[]{position}, [2] the data) and moves on.
    static final void writeByte(int value, Object[] buffer, int check) {
        ((byte[]) buffer[2])[((int[]) buffer[1])[0]++] = (byte) value;
    }

    static final void write(int value, Object[] buffer, int check) {
        writeByte(value, buffer, check);
    }
}
