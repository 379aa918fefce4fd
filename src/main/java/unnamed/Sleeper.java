package unnamed;

final class Sleeper {

    // Sleeps the thread for the milliseconds; an interrupt ends the sleep early.
    static final void sleep(int check, long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
