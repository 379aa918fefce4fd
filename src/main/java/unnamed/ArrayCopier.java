package unnamed;

final class ArrayCopier {

    // Copies the buffer's next length bytes into target from offset on.
    static final void readBytes(Object[] buffer, int offset, int length, byte[] target, byte check) {
        int[] position = (int[]) buffer[1];
        System.arraycopy((byte[]) buffer[2], position[0], target, offset, length);
        // The position moves only after the copy, so a failed copy leaves it unchanged.
        position[0] += length;
    }
}
