package unnamed;

import jaggl.OpenGL;

final class Texturing {

    // Makes the texture: [0] renderer, [2] format, [4] boolean[]{mipmapped}, [5] data type, [6] int[] with
    // [2] target and [3] a new GL name; counts its size in the renderer's texture bytes ([9][33]).
    static final void allocate(Object[] texture, Object[] type, boolean queued, byte check, Object[] format,
                               int target, int size, Object[] renderer) {
        texture[0] = renderer;
        texture[2] = format;
        texture[4] = new boolean[1];
        texture[5] = type;
        // [0] and [1] stay 0; only [2] target and [3] name are set.
        int[] ids = new int[4];
        ids[2] = target;
        // The name is generated straight into ids[3], beside the target.
        OpenGL.glGenTextures(1, ids, 3);
        texture[6] = ids;
        ((int[]) renderer[9])[33] += size;
    }
}
