package unnamed;

final class ByteReader2 {

    // A shared status record: [2] int[], where [4] is a status code (StateChecker).
    static Object[] state;

    // Field 4 of a light: [0] int[5] (five ints handed to the native renderer), [1] float[]{intensity}.
    static final int read(byte check, Object[] light) {
        // Slot 4 is the last of the five ints.
        return ((int[]) light[0])[4];
    }

    // The worker's thread (WorkerTask.startWorker).
    static Thread workerThread;
}
