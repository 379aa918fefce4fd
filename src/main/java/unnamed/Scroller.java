package unnamed;

/**
 * Counted from the bottom, so larger values move the centre up.
 */
final class Scroller {

    // The world map's centre y, in map tiles counted from the bottom (ViewConfig.adjustView).
    static int offset;
}
