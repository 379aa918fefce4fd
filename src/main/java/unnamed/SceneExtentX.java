package unnamed;

/**
 * A shared static int, zero until assigned.
 */
final class SceneExtentX {
    // The scene's size in tiles along x.
    static int size;
}
