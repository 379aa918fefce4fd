package unnamed;

import jaggl.OpenGL;

final class TextureBinder {

    // The name bound to the texture's target ([6] int[]: [2] target) before it is made current.
    static final int bind(boolean check, Object[] texture) {
        int[] previous = new int[1];
        // Queries the binding that matches the target: GL_TEXTURE_BINDING_CUBE_MAP for a cube map,
        // otherwise GL_TEXTURE_BINDING_2D.
        OpenGL.glGetIntegerv(((int[]) texture[6])[2] == 34067 ? 34068 : 32873, previous, 0);
        return previous[0];
    }

    // Binds a quad's texture ([0]) on unit 0 with the environment mode, then its second one ([2]) on unit 1,
    // which stays active until TextureUnbinder.unbind.
    static final void bind(byte check, Object[] state, int mode) {
        Copier2.bindTexture((Object[]) state[0], (byte) 82, (Object[]) state[4]);
        // The environment mode is set on unit 0, before switching to GL_TEXTURE1.
        Applier.setTexEnvMode(mode, (byte) 127, (Object[]) state[4]);
        OpenGL.glActiveTexture(33985);
        Copier2.bindTexture((Object[]) state[2], (byte) 82, (Object[]) state[4]);
    }
}
