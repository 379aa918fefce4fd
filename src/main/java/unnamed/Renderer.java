package unnamed;

/**
 * It keeps no state, and drawTiles returns without any effect.
 */
final class Renderer {

    // Called last by CacheLoader.resetState with the tile mode (0, 7 or 8) and the centre of the planned
    // regions. What it draws cannot be told from that one call, so it does nothing.
    static final void drawTiles(int mode, boolean check, int code, int centerX, int centerY) {
    }
}
