package unnamed;

final class ShortReader {
    static byte[][] table;

    // The next big-endian unsigned 24-bit value of the buffer.
    static final int read(Object[] buffer, byte check) {
        byte[] data = (byte[]) buffer[2];
        // The position moves past all three bytes first, and reading starts at the old one; for
        // example, 01 02 03 gives 66051.
        int position = (((int[]) buffer[1])[0] += 3) - 3;
        return (data[position] & 0xff) << 16 | (data[position + 1] & 0xff) << 8 | data[position + 2] & 0xff;
    }

    // The pending entries (StateController.reset): [0] the iteration cursor, [1] the sentinel.
    static Object[] queue = new Object[2];

    static {
        LinkedNode sentinel = new LinkedNode();
        // A sentinel linked to itself marks the queue empty from the start.
        sentinel.next = sentinel;
        sentinel.prev = sentinel;
        queue[1] = sentinel;
    }
}
