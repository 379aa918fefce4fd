package unnamed;

final class ObjectArrayFactory {

    // A constant record of four ints.
    static final Object[] create(byte check, int first, Object[] record, int second, int third, int fourth) {
        // Stored as first, second, third, fourth, whatever the parameter order.
        record[0] = new int[]{first, second, third, fourth};
        return record;
    }

    // The worker's record of fifteen slots (WorkerTask.startWorker); what they hold cannot be told.
    static final Object[] create(Object[] record, int check) {
        // The record comes back as passed, with its slots untouched.
        return record;
    }
}
