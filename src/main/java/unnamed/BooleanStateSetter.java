package unnamed;

import jaggl.OpenGL;

final class BooleanStateSetter {

    // Binds the texture ([3][2] target, [4] renderer) and sets its filters: linear if smooth, else nearest.
    static final void set(boolean smooth, Object[] texture, int check) {
        // Binding first makes the filter calls below apply to this texture.
        Copier2.bindTexture(texture, (byte) 82, (Object[]) texture[4]);
        int target = ((int[]) texture[3])[2];
        // Minification and magnification filters are always set alike.
        OpenGL.glTexParameteri(target, 10241, smooth ? 9729 : 9728);
        OpenGL.glTexParameteri(target, 10240, smooth ? 9729 : 9728);
    }
}
