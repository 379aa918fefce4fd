package unnamed;

final class WorkerStateInitializer {

    // Fills the worker's bag (WorkerTask.startWorker, only with launch parameters); what it holds cannot be told.
    static final void initialize(Object[] workerState, int check) {
        throw new UnsupportedOperationException();
    }
}
