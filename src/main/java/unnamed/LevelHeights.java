package unnamed;

/**
 * Indexed by level; null until assigned.
 */
final class LevelHeights {
    // The ground height of each level of the scene.
    static Heightmap[] levels;
}
