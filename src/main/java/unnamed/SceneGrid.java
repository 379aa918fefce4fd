package unnamed;

final class SceneGrid {
    // The scene's tiles by level, x, z (TileFactory.create); null where none.
    static Object[][][][] tiles;
}
