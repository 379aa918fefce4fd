package unnamed;

/**
 * It keeps no state; resolve is its only member.
 */
final class ResourceResolver {

    // The worker's resource under the root (WorkerTask.startWorker, only with launch parameters); how the path
    // resolves cannot be told.
    static final Object resolve(Object root, Object[] path, byte check) {
        throw new UnsupportedOperationException();
    }
}
