package unnamed;

final class BufferSetup {

    // A buffer over the bytes: [1] int[]{position}, [2] the data.
    static final Object[] wrap(Object[] buffer, byte check, byte[] data) {
        // A fresh position of 0 on each wrap, even over the same bytes.
        buffer[1] = new int[1];
        buffer[2] = data;
        return buffer;
    }
}
