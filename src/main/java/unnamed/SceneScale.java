package unnamed;

/**
 * For example, a shift of 7 makes a tile 128 world units.
 */
final class SceneScale {
    // The scene's tile size in bits of world units.
    static int shift;
}
