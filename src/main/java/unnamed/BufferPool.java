package unnamed;

import java.util.ArrayDeque;

final class BufferPool {
    static ArrayDeque<Object[]> free = new ArrayDeque<Object[]>();

    // The connection requests go on (NetworkSession.sendRequest): the one logged in on.
    static final Object[] acquire(byte check) {
        // Returns the shared target itself, not a buffer from the free deque.
        return Registry.target;
    }

    static final void release(Object[] buffer, byte check) {
        // The last buffer released is the first taken; a null buffer throws, as ArrayDeque refuses
        // nulls.
        free.push(buffer);
    }

    // A constant record of two ints.
    static final Object[] create(Object[] record, int first, int second, int check) {
        record[0] = new int[]{first, second};
        return record;
    }
}
