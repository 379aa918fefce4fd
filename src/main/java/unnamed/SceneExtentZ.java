package unnamed;

/**
 * A shared static int, zero until assigned.
 */
final class SceneExtentZ {
    // The scene's size in tiles along z.
    static int size;
}
