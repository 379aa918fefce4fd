// Stand-in for the native OpenGL binding: the static GL calls the renderer makes, with no real GL
// behind them. It draws nothing; it only keeps the GL object state the calls imply, in public fields.
package jaggl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the GL state that the calls imply in static fields and draws nothing. Texture bindings,
 * parameters and mipmaps are found through the active unit, so glActiveTexture must come before
 * the calls it is meant for.
 */
public final class OpenGL {
    private OpenGL() {
    }

    public static int program;                                                   // glUseProgram
    public static final List<Integer> deleted = new ArrayList<>();               // names given to glDelete*
    public static int deleteCalls;
    public static int nextName = 1;                                              // glGenTextures
    public static int activeTexture = 33984;                                     // GL_TEXTURE0
    public static final Map<List<Integer>, Integer> bound = new HashMap<>();     // (unit, target) -> name
    public static final Map<List<Integer>, Integer> parameters = new HashMap<>(); // (name, pname) -> value
    public static final Map<List<Integer>, Integer> environment = new HashMap<>(); // (unit, pname) -> value
    public static final Map<List<Integer>, int[]> images = new HashMap<>();      // (target, level) -> pixels
    public static final Set<Integer> mipmapped = new HashSet<>();                // names
    public static final Map<Integer, Integer> attached = new HashMap<>();        // attachment -> renderbuffer
    public static int blendSource;
    public static int blendDestination;
    public static int color;                                                     // ARGB of glColor4ub
    public static int primitive;                                                 // glBegin mode
    public static final List<float[]> vertices = new ArrayList<>();              // {x, y, s0, t0, s1, t1}
    private static final float[] coords = new float[4];

    private static void delete(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            deleted.add(ids[offset + i]);
        }
        deleteCalls++;
    }

    private static int boundName(int target) {
        Integer name = bound.get(List.of(activeTexture, target));
        return name == null ? 0 : name;
    }

    public static void glDeleteBuffersARB(int n, int[] ids, int offset) {
        delete(n, ids, offset);
    }

    public static void glDeleteTextures(int n, int[] ids, int offset) {
        delete(n, ids, offset);
    }

    public static void glDeleteFramebuffersEXT(int n, int[] ids, int offset) {
        delete(n, ids, offset);
    }

    public static void glDeleteRenderbuffersEXT(int n, int[] ids, int offset) {
        delete(n, ids, offset);
    }

    public static void glDeleteLists(int list, int range) {
        for (int i = 0; i < range; i++) {
            deleted.add(list + i);
        }
        deleteCalls++;
    }

    public static void glDeleteProgramARB(int program) {
        delete(1, new int[]{program}, 0);
    }

    public static void glDeleteShader(int shader) {
        delete(1, new int[]{shader}, 0);
    }

    public static void glUseProgram(int program) {
        OpenGL.program = program;
    }

    public static void glGenTextures(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            ids[offset + i] = nextName++;
        }
    }

    public static void glActiveTexture(int unit) {
        activeTexture = unit;
    }

    public static void glBindTexture(int target, int texture) {
        bound.put(List.of(activeTexture, target), texture);
    }

    // Only the texture binding queries (GL_TEXTURE_BINDING_2D, _CUBE_MAP).
    public static void glGetIntegerv(int name, int[] params, int offset) {
        params[offset] = boundName(name == 34068 ? 34067 : 3553);
    }

    public static void glTexParameteri(int target, int name, int value) {
        parameters.put(List.of(boundName(target), name), value);
    }

    public static void glTexEnvi(int target, int name, int param) {
        environment.put(List.of(activeTexture, name), param);
    }

    public static void glGenerateMipmapEXT(int target) {
        mipmapped.add(boundName(target));
    }

    public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border,
                                     int format, int type, int[] pixels, int offset) {
        // Images are keyed by target and level only, not by the bound texture as in GL, so
        // uploading to another texture replaces the entry. The caller's array is kept rather than
        // read at call time as GL does.
        images.put(List.of(target, level), pixels);
    }

    public static void glBlendFunc(int source, int destination) {
        blendSource = source;
        blendDestination = destination;
    }

    public static void glColor4ub(byte r, byte g, byte b, byte a) {
        color = (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
    }

    public static void glBegin(int mode) {
        primitive = mode;
        vertices.clear();
    }

    public static void glEnd() {
    }

    /**
     * The unit is ignored, so every unit's coordinates go into s1 and t1, whereas GL keeps texture
     * coordinates for each unit.
     */
    public static void glMultiTexCoord2f(int unit, float s, float t) {
        coords[2] = s;
        coords[3] = t;
    }

    public static void glTexCoord2f(float s, float t) {
        coords[0] = s;
        coords[1] = t;
    }

    public static void glVertex2f(float x, float y) {
        vertices.add(new float[]{x, y, coords[0], coords[1], coords[2], coords[3]});
    }

    public static void glVertex2i(int x, int y) {
        glVertex2f(x, y);
    }

    public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer) {
        attached.put(attachment, renderbuffer);
    }
}
