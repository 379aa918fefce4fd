package unnamed;

final class LayerDrawer {

    // Draws a loaded layer (LayerRenderer.drawCached); what its entries hold cannot be told from that one caller
    // (see SpriteDrawer.draw), so nothing is drawn.
    static final void draw(int check, Object[][] entries) {
    }
}
