package unnamed;

final class Sleeper {

    // Sleeps the thread for the milliseconds; an interrupt ends the sleep early.
    static final void sleep(int check, long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    // The record of the entry (see ArchiveCheck), as a buffer over its bytes; null while it is not there.
    static final Object[] load(int id, Object[] archive, int check) {
        byte[] data = Loader.loadBytes(id, archive, (byte) -99);
        // Missing bytes give null rather than an empty buffer.
        return data == null ? null : BufferSetup.wrap(new Object[3], (byte) -99, data);
    }
}
