package unnamed;

import jaggl.OpenGL;

final class Registry2 {

    // Makes the texture ([6] int[]: [2] target, [3] name) current on its renderer.
    static final void register(byte check, Object[] texture, Object[] renderer) {
        // Uses the GL context current on this thread, so the call needs one.
        OpenGL.glBindTexture(((int[]) texture[6])[2], ((int[]) texture[6])[3]);
    }

    static Object[] table;
}
