package unnamed;

final class WorkerContext {

    // The context WorkerTask.startWorker hands to WorkerSetup.
    static Object current;
}
