// Stand-in for the native OpenGL binding: the static GL calls the renderer makes, with no real GL
// behind them. There is no context, so the calls change nothing and draw nothing.
package jaggl;

public final class OpenGL {
    private OpenGL() {
    }

    public static void glDeleteBuffersARB(int n, int[] ids, int offset) {
    }

    public static void glDeleteTextures(int n, int[] ids, int offset) {
    }

    public static void glDeleteFramebuffersEXT(int n, int[] ids, int offset) {
    }

    public static void glDeleteRenderbuffersEXT(int n, int[] ids, int offset) {
    }

    public static void glDeleteLists(int list, int range) {
    }

    public static void glDeleteProgramARB(int program) {
    }

    public static void glDeleteShader(int shader) {
    }

    public static void glUseProgram(int program) {
    }

    public static void glTexParameteri(int target, int name, int value) {
    }

    public static void glGenerateMipmapEXT(int target) {
    }

    public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border,
                                     int format, int type, int[] pixels, int offset) {
    }

    public static void glColor4ub(byte r, byte g, byte b, byte a) {
    }

    public static void glBegin(int mode) {
    }

    public static void glEnd() {
    }

    public static void glMultiTexCoord2f(int unit, float s, float t) {
    }

    public static void glTexCoord2f(float s, float t) {
    }

    public static void glVertex2f(float x, float y) {
    }

    public static void glVertex2i(int x, int y) {
    }
    public static void glBindTexture(int target, int texture) {
    }

    public static void glTexEnvi(int target, int name, int param) {
    }
}
