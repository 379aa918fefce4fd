package unnamed;

final class MapHeight {
    // The height of the map in tiles.
    static int value;
}
