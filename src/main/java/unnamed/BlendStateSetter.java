/*
 * Passes a source and destination factor straight to glBlendFunc; current starts at zero.
 */
package unnamed;

import jaggl.OpenGL;

final class BlendStateSetter {
    static int current;

    static final void apply(int source, Object[] renderer, int destination) {
        OpenGL.glBlendFunc(source, destination);
    }
}
