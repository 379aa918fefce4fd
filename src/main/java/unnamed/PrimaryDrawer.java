package unnamed;

/**
 * It keeps no state, and draw leaves the renderer bag unchanged.
 */
final class PrimaryDrawer {

    // Draws for a renderer bag of length 91 (ShaderState.dispatchDraw). What it draws is not known from its
    // caller, which passes only the bag.
    static final void draw(byte check, Object[] renderer) {
    }
}
