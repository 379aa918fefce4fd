package unnamed;

final class MapMarker {

    // Draws the sprite centred on the minimap point (dx, dy) from its middle, turned and zoomed with the
    // view as SpriteDrawer.drawSprite turns its edge arrow, clipped by the minimap's mask at (x, y).
    static final void draw(byte check, int dy, int x, RenderBatch mask, Rasterizer sprite, int y, Object[] component, int dx) {
        // The mask keeps the angle in 0..16383, the trig tables' index range.
        int angle = 0x3fff & (CameraMode.mode != 1 ? MapRotation.offset + (int) Camera.yaw : (int) Camera.yaw);
        int sin = TrigTables.sine[angle];
        int cos = TrigTables.cosine[angle];
        if (CameraMode.mode != 1) {
            // Zoom shrinks the offset: a zoomOffset of 256 halves it.
            sin = sin * 256 / (Flags.zoomOffset + 256);
            cos = cos * 256 / (Flags.zoomOffset + 256);
        }
        // The >> 14 takes out the trig values' 2^14 scale.
        int px = x + ((int[]) component[9])[21] / 2 + (dx * cos + dy * sin >> 14);
        int py = y + ((int[]) component[9])[13] / 2 - (dx * sin - dy * cos >> 14);
        sprite.drawSpriteAt(px - sprite.getWidth2() / 2, py - sprite.getHeight2() / 2, mask, x, y);
    }
}
