package unnamed;

/**
 * It keeps no state; create is its only member.
 */
final class RunnableFactory {

    // The worker thread's body over its bag (WorkerTask.startWorker, only with launch parameters); what it runs
    // cannot be told.
    static final Runnable create(byte check, Object[] workerState) {
        throw new UnsupportedOperationException();
    }
}
