package unnamed;

import java.util.ArrayDeque;

final class BufferPool {
    static ArrayDeque<Object[]> free = new ArrayDeque<Object[]>();

    static final void release(Object[] buffer, byte check) {
        free.push(buffer);
    }
}
