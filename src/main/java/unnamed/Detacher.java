package unnamed;

/**
 * clone copies the position, so later moves of the source do not carry over to the emitter.
 */
final class Detacher {

    // Moves the emitter to where its source now is (Spawner.spawn).
    static final void refresh(byte check, Object[] emitter) {
        ((Object[]) emitter[1])[0] = ((int[]) ((Object[]) emitter[4])[1]).clone();
    }
}
