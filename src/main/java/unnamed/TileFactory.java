package unnamed;

final class TileFactory {

    // A scene tile of the level: [9] byte[]{level it is drawn at}.
    static final Object[] create(int level, Object[] tile, byte check) {
        // The level is cast to a byte, so it must be below 128.
        tile[9] = new byte[]{(byte) level};
        return tile;
    }
}
