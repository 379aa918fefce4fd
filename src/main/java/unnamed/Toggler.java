package unnamed;

// Whether a renderer is running: set when Scene starts, cleared when it is released.
final class Toggler {
    static boolean started;

    static final void start(boolean check, int key, boolean flag) {
        started = true;
    }

    static final void stop(boolean check, int key, boolean flag) {
        started = false;
    }
}
