package unnamed;

/**
 * Null until assigned, so it must be filled before use.
 */
final class Regions {
    // The base file of each planned map region, or -1 (CacheLoader.resetState).
    static int[] keys;
}
