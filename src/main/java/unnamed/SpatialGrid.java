package unnamed;

final class SpatialGrid {

    // The scene's cells by level, x and y: [3] and [5] the objects CacheRegistry.register puts there,
    // [4] the chain {[0] object, [1] next} of the objects covering the cell.
    static Object[][][][] cells;
}
