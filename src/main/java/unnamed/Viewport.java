package unnamed;

final class Viewport {

    // The world map's centre x, in map tiles (ViewConfig.adjustView).
    static int mapCenterX;

    // The size of a frame's surface (Frames.open, ElementFrames.open).
    static final Dimensioned of(byte check, Object[] frame) {
        // If frame[0] is not a Dimensioned, this cast throws ClassCastException.
        return (Dimensioned) frame[0];
    }
}
