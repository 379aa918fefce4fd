package unnamed;

import jaggl.OpenGL;

final class Copier2 {

    // Binds the texture ([3] int[]: [2] its target, [3] its name) on the renderer.
    static final void bindTexture(Object[] texture, byte check, Object[] renderer) {
        // glBindTexture acts on the active texture unit, so the caller picks the unit first
        // (DrawQueue). The int[] at [3] needs at least four entries.
        OpenGL.glBindTexture(((int[]) texture[3])[2], ((int[]) texture[3])[3]);
    }

    // Called first by AudioBootstrap.initSoundMixer; what it prepares cannot be told from that caller.
    static final void prepare(int check) {
    }
}
