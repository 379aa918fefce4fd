package unnamed;

final class Viewport {

    // The world map's centre x, in map tiles (ViewConfig.adjustView).
    static int scale;
}
