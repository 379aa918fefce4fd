package unnamed;

final class RecordArrays {

    // Gives a record read by RecordCodec.readRecord its two ints at [1].
    static final void initialize(Object[] record, int check) {
        // Replaces any earlier [1], so both ints restart at 0.
        record[1] = new int[2];
    }
}
