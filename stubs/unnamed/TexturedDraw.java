// Stand-in for the native renderer's model made from a ModelData: it keeps the model; it draws, turns, scales and
// moves nothing.
package unnamed;

final class TexturedDraw extends AsyncDraw {
    ModelData model;

    TexturedDraw(Scene scene, Surface surface, ModelData model, int scale, int flags, int ambient, int contrast) {
        this.model = model;
    }

    final int getValue() {
        return 0;
    }

    final AsyncDraw copy(byte check, int flags, boolean shared) {
        return new TexturedDraw(null, null, model, 0, flags, 0, 0);
    }

    final void O(int angle) {
    }

    final void UA(int scale) {
    }

    final void fa(int angle) {
    }

    final void K(int x, int y, int z) {
    }
}
