package unnamed;

final class Clock {

    // The time in milliseconds.
    static final long now(boolean check) {
        // Wall-clock time, so it can jump when the system clock is changed.
        return System.currentTimeMillis();
    }

    static int offset;
}
