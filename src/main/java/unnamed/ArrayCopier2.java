/*
 * Copies the first count slots of one bag into another, and holds the running worker's bag.
 */
package unnamed;

final class ArrayCopier2 {

    static final void copy(Object[] source, Object[] target, int count, int check) {
        System.arraycopy(source, 0, target, 0, count);
    }

    // The running worker's bag (WorkerTask.startWorker).
    static Object[] workerState;
}
