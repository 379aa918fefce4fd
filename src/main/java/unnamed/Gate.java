package unnamed;

final class Gate {

    // Whether the state lets connections be served (any state but 0).
    static final boolean isOpen(int state, boolean check) {
        // Only 0 closes it; negative states count as open too.
        return state != 0;
    }

    static int open;
}
