package unnamed;

final class PacketWriter {

    // Writes the text one byte a character, then a 0 (StringSizes.measure counts both).
    static final void writeString(String text, int check, Object[] buffer) {
        int[] position = (int[]) buffer[1];
        // For example, "ab" at position 10 fills 10 and 11, puts the 0 at 12 and leaves the
        // position at 13.
        position[0] += StringEncoder.encode(text, 0, (byte[]) buffer[2], false, position[0], text.length());
        ((byte[]) buffer[2])[position[0]++] = 0;
    }
}
