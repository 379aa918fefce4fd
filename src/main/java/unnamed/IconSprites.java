package unnamed;

final class IconSprites {

    // The mapscene's sprite made by the renderer, mirrored and turned `turns` quarter turns; null if the sprite
    // archive does not hold it.
    static final Rasterizer load(int turns, boolean mirror, Object[] def, Context context, int check) {
        IndexedSprite sprite = IndexedSprite.loadSpriteFromGroup((Object[]) def[1], ((int[]) def[2])[1]);
        if (sprite == null) {
            return null;
        }
        if (mirror) {
            sprite.flipHorizontal();
        }
        // Turns are applied one at a time, so zero or a negative count leaves it unturned.
        for (int i = 0; i < turns; i++) {
            sprite.rotate();
        }
        return context.createPrimitive(sprite, true);
    }
}
