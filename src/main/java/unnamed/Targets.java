package unnamed;

/**
 * 5121 is GL_UNSIGNED_BYTE, so new textures default to byte data.
 */
final class Targets {

    // The data type new textures get (texture[5]): [0] int[]{GL data type}.
    static Object[] current = {new int[]{5121}};
}
