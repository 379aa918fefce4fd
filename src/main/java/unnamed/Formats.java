package unnamed;

final class Formats {

    // The format new textures get (texture[2]): [0] int[]{GL format}, RGBA.
    static Object[] current = {new int[]{6408}};

    /**
     * Gives the GL format constant kept first in the record's int array.
     */
    static final int format(Object[] format, byte check) {
        return ((int[]) format[0])[0];
    }
}
