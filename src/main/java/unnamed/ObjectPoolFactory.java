package unnamed;

/**
 * It keeps no state of its own; heightOf is its only member.
 */
final class ObjectPoolFactory {

    // The height of a WorkerTask attachment; where its bag keeps it cannot be told.
    static final int heightOf(Object[] state, boolean check) {
        throw new UnsupportedOperationException();
    }
}
