package unnamed;

import jaggl.OpenGL;

final class DrawQueue {

    // Draws a draw call as one quad: the unit square through the matrix at [0] into clip space, the texture at [5]
    // on unit 0 over the part (x, y) of the vector at [2], and the texture at [8] on unit 1 through the matrix at [6].
    static final void submit(int check, Object[] drawCall) {
        float[] position = (float[]) ((Object[]) drawCall[0])[0];
        float[] coords = (float[]) ((Object[]) drawCall[6])[0];
        float[] part = (float[]) ((Object[]) drawCall[2])[0];
        Copier2.bindTexture((Object[]) drawCall[5], (byte) 82, null);
        // 33985 selects unit 1 for the second texture. Unit 0 (33984) is selected again before
        // glBegin, so that glTexCoord2f feeds unit 0.
        OpenGL.glActiveTexture(33985);
        Copier2.bindTexture((Object[]) drawCall[8], (byte) 82, null);
        OpenGL.glActiveTexture(33984);
        // 7 = GL_QUADS, 33985 = GL_TEXTURE1
        OpenGL.glBegin(7);
        for (int corner = 0; corner < 4; corner++) {
            // Corners go (0,0), (1,0), (1,1), (0,1), in turn around the square, as GL_QUADS needs.
            float s = corner == 1 || corner == 2 ? 1.0F : 0.0F;
            float t = corner >= 2 ? 1.0F : 0.0F;
            OpenGL.glTexCoord2f(s * part[0], t * part[1]);
            // Only entries 0, 1, 4, 5, 12 and 13 of each matrix are read: a 2D affine mapping with
            // no perspective.
            OpenGL.glMultiTexCoord2f(33985, coords[0] * s + coords[4] * t + coords[12], coords[1] * s + coords[5] * t + coords[13]);
            OpenGL.glVertex2f(position[0] * s + position[4] * t + position[12], position[1] * s + position[5] * t + position[13]);
        }
        OpenGL.glEnd();
    }
}
