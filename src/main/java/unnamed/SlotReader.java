package unnamed;

final class SlotReader {

    // Called under the bag's lock by RenderUtil.flushLocked; what it reads is not known from that caller.
    static final void read(int check, Object[] bag) {
    }

    // Puts the three ints into [0], [1], [2] of the 7-int record at record[0].
    static final void read(byte check, int first, int second, Object[] record, int third) {
        int[] values = (int[]) record[0];
        values[0] = first;
        values[1] = second;
        values[2] = third;
    }
}
