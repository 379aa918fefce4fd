package unnamed;

import jaggl.OpenGL;

final class Uploader {

    // Uploads one width x height image of the bound texture to the target, level 0.
    static final void upload(int width, int target, int[] pixels, int height, int check, Object[] texture) {
        // Level 0 with border 0. The pixel type is read from texture[0]'s [9] table at [40].
        OpenGL.glTexImage2Di(target, 0, Sizes.internalFormat((byte) -99, (Object[]) texture[5], (Object[]) texture[2]),
                width, height, 0, Formats.format((Object[]) texture[2], (byte) 15),
                ((int[]) ((Object[]) texture[0])[9])[40], pixels, 0);
    }
}
