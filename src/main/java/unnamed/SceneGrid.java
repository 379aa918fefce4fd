package unnamed;

/**
 * Index it as tiles[level][x][z].
 */
final class SceneGrid {
    // The scene's tiles by level, x and z (TileFactory.create); null where none. On a tile: [3] and [5] the objects
    // CacheRegistry.register puts there, [8] another object, [4] the chain {[0] object, [1] next} of the objects
    // covering it, [9] byte[]{level it is drawn at}.
    static Object[][][][] tiles;
}
