package unnamed;

/**
 * A shared static int, zero until assigned.
 */
final class SceneLevels {
    // The scene's levels.
    static int count;
}
