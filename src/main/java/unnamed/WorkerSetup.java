package unnamed;

final class WorkerSetup {

    // Sets the worker up from the launch parameters (WorkerTask.startWorker); what it does cannot be told.
    static final void setup(int value, Object[] workerState, Object context, Object resource, byte check,
            Object[] launch) {
        throw new UnsupportedOperationException();
    }
}
