package unnamed;

final class Keys {

    // An empty Component queue: [0] the cursor, [1] its sentinel.
    static final Object[] create(Object[] queue, boolean check) {
        Component sentinel = new Component();
        // A sentinel linked to itself marks the queue empty.
        sentinel.next = sentinel;
        sentinel.prev = sentinel;
        queue[1] = sentinel;
        return queue;
    }
}
