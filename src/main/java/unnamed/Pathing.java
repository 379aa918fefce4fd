package unnamed;

/**
 * It keeps no state and writes only to the entity passed in.
 */
final class Pathing {

    // The entity waits for its forced move to begin: it walks no further along its path (see Tracker2.advance).
    static final void idle(Object[] entity, int check) {
        ((int[]) entity[9])[29] = 0;
    }
}
