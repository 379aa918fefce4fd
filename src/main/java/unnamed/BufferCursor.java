package unnamed;

final class BufferCursor {

    // Skips that many bytes of the buffer.
    static final void advance(int count, Object[] buffer) {
        ((int[]) buffer[1])[0] += count;
    }
}
