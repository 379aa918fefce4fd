package unnamed;

final class Pool {

    // Gives back a chain record {[0] object, [1] next} taken off its chain, so that it holds neither any more.
    static final void release(int check, Object[] record) {
        // Clearing both slots lets the old object and the rest of the chain be collected.
        record[0] = null;
        record[1] = null;
    }
}
