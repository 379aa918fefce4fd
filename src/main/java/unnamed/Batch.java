package unnamed;

final class Batch {

    // ScriptRunner.fetchObjects' selection. What it selects cannot be told from that one call.
    static final Object[] select(int a, boolean flag, int b, int start, int c, Object[] objects, int[] ids, int end) {
        // Any call throws.
        throw new UnsupportedOperationException();
    }
}
