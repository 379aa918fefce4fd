package unnamed;

import jaggl.OpenGL;

final class TextureSync {

    // Sets the bound texture's minifying filter to match whether it has mipmaps ([4][0]).
    static final void sync(Object[] texture, byte check) {
        // 10241 is GL_TEXTURE_MIN_FILTER: trilinear with mipmaps, otherwise linear.
        OpenGL.glTexParameteri(((int[]) texture[6])[2], 10241, ((boolean[]) texture[4])[0] ? 9987 : 9729);
    }
}
