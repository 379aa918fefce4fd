// Stand-in for the native renderer's model made from a ModelData: it keeps the model and the flags it was made
// with, and gives the model's bounds; it draws, turns, scales, moves and recolours nothing.
package unnamed;

final class TexturedDraw extends AsyncDraw {
    ModelData model;
    int flags;

    TexturedDraw(Scene scene, Surface surface, ModelData model, int flags, int lighting, int ambient, int contrast) {
        this.model = model;
        this.flags = flags;
    }

    final int getValue() {
        return flags;
    }

    final AsyncDraw copy(byte check, int flags, boolean shared) {
        return new TexturedDraw(null, null, model, flags, 0, 0, 0);
    }

    final void recolour(short from, short to) {
    }

    final void draw(Object[] transform, Object[] lights, int mode) {
    }

    final int getMinX() {
        return bound(model.vertexX, -1);
    }

    final int getMaxX() {
        return bound(model.vertexX, 1);
    }

    final int getMinY() {
        return bound(model.vertexY, -1);
    }

    final int getMinZ() {
        return bound(model.vertexZ, -1);
    }

    final int getMaxZ() {
        return bound(model.vertexZ, 1);
    }

    // The largest (sign 1) or smallest (sign -1) of the model's vertex coordinates.
    private int bound(int[] values, int sign) {
        int bound = values[0];
        for (int i = 1; i < model.vertexCount; i++) {
            bound = sign * values[i] > sign * bound ? values[i] : bound;
        }
        return bound;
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
