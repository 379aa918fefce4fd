package unnamed;

/**
 * A holder of the static dispose only; it keeps no state of its own.
 */
final class Finalizer {

    // Frees the graphics object behind a collected SoundChannel. Which object its bag holds, and in which
    // slot, cannot be told from the program.
    static final void dispose(byte check, Object[] slots) {
        throw new UnsupportedOperationException();
    }
}
