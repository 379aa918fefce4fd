package unnamed;

import jaggl.OpenGL;

final class Sender {

    // Attaches the surface with the id to the bound framebuffer as its depth buffer (0: none).
    static final void attachDepth(int check, Object[] framebuffer, long id) {
        // The id is narrowed to int, so only its low 32 bits reach GL.
        OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, (int) id);
    }
}
