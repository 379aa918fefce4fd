package unnamed;

final class RenderQueue {

    // Appends the node at the tail of a Component queue ([0] cursor, [1] sentinel), out of any queue it was in.
    static final void add(Object[] queue, byte check, Component node) {
        // Unlinking first keeps a node from sitting in two queues or being added twice.
        node.unlink(check);
        Component sentinel = (Component) queue[1];
        node.prev = sentinel.prev;
        node.next = sentinel;
        // node.prev must already be set here, because the link goes through it.
        node.prev.next = node;
        sentinel.prev = node;
    }

    // Sets the blend factors the record is drawn with (BlendStateSetter.apply).
    static final void submit(int check, int source, Object[] record, int destination) {
        BlendStateSetter.apply(source, record, destination);
    }
}
