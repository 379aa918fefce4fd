package unnamed;

import jaggl.OpenGL;

final class TextureUnbinder {

    // Undoes TextureBinder.bind(byte, ...): unbinds the quad's second texture from unit 1, makes unit 0 active.
    static final void unbind(byte check, Object[] state) {
        // Unit 1 is still active here, so its binding is cleared before switching.
        OpenGL.glBindTexture(((int[]) ((Object[]) state[2])[3])[2], 0);
        OpenGL.glActiveTexture(33984);
    }
}
