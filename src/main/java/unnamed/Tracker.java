package unnamed;

final class Tracker {

    // Compared with Mode.selected by CacheRegistry.register.
    static int state;

    // Gives the record its int at [0].
    static final void track(int check, Object[] record) {
        // An existing int is kept, so a second call does not reset it.
        if (record[0] == null) {
            record[0] = new int[1];
        }
    }
}
