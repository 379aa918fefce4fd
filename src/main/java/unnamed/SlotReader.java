package unnamed;

final class SlotReader {

    // The head block of a PCM stream (SampleMixer.mixSamples), or null when its queue is empty. The stream:
    // [0] int[]{index in the block, channels, -, right gain, left gain}, [1] boolean[]{unlink when drained, paused},
    // [2] its queue (ArrayAllocator2's list) of Nodes whose value is a block {short[channels][samples]}, [3] its node.
    // RenderUtil.flushLocked also calls it, under the bag's lock.
    static final Object[] read(int check, Object[] stream) {
        // The queue's [0] is its sentinel, and its next is the head node.
        LinkedNode head = ((LinkedNode) ((Object[]) stream[2])[0]).next;
        // Only peeks: the head is not taken off the queue.
        return head == ((Object[]) stream[2])[0] ? null : ((Node) head).value;
    }

    // Puts the three ints into [0], [1], [2] of the 7-int record at record[0].
    static final void read(byte check, int first, int second, Object[] record, int third) {
        // record[0] must already exist; [3] to [6] keep their values.
        int[] values = (int[]) record[0];
        values[0] = first;
        values[1] = second;
        values[2] = third;
    }
}
