package unnamed;

/**
 * Both inner lists start null until a head is stored.
 */
final class PoolStore {

    // The other scene objects, chained through [10], one list for each of the two modes.
    static Object[][] heads = new Object[2][];
}
