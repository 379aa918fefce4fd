package unnamed;

/**
 * Null unless assigned; index it only after checking for null.
 */
final class LaunchConfig {

    // The launch parameters a host page hands in ([0] int[], [3] the worker's resource path); this client is
    // started without them, so WorkerTask.startWorker starts no worker.
    static Object[] values;
}
