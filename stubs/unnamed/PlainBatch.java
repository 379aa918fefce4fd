// Stand-in for the native renderer's font without native glyph upload: it draws nothing.
package unnamed;

final class PlainBatch extends DrawSet {

    PlainBatch(Scene scene, Surface surface, Object[] metrics, IndexedSprite[] glyphs, Texture[] textures) {
        super(scene, metrics);
    }

    final void draw(char ch, int ms, int offX, int offY, boolean fixedSize, Surface surf, int vpW, int vpH) {
    }

    final void HA(char ch, int ms, int offX, int offY, boolean fixedSize) {
    }
}
