package unnamed;

final class MapWidth {
    // The width of the map in tiles.
    static int value;
}
