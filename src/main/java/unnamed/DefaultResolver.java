package unnamed;

/**
 * A holder of the static resolve only; it keeps no state of its own.
 */
final class DefaultResolver {

    // The source SlotResolver.resolveCached falls back to when the queue's head caches none; what it builds from
    // the queue cannot be told from that caller.
    static final SoundSource resolve(Object[] queue, int check) {
        throw new UnsupportedOperationException();
    }
}
