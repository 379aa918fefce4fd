package unnamed;

/**
 * Both heads start null, meaning both lists start empty.
 */
final class FreeList {

    // Scene objects that match and are not cached yet, chained through [10], one list for each of the two modes.
    static Object[][] heads = new Object[2][];
}
