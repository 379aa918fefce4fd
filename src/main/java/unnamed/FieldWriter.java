package unnamed;

final class FieldWriter {

    // Writes the value as a 16-bit field, high byte first.
    static final void write(int check, Object[] buffer, int value) {
        int[] position = (int[]) buffer[1];
        byte[] data = (byte[]) buffer[2];
        // Only the low 16 bits are kept: 70000 writes 0x11 then 0x70.
        data[position[0]++] = (byte) (value >> 8);
        data[position[0]++] = (byte) value;
    }
}
