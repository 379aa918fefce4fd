package unnamed;

final class VCoords {

    // Texels down as a texture coordinate: the texture's [3] int[] holds its height at [6].
    static final float toV(Object[] texture, int texels, int check) {
        return scaleV(texture, texels, check);
    }

    /**
     * Divides in float, so 3 texels of a texture 12 high give 0.25.
     */
    static final float scaleV(Object[] texture, float texels, int check) {
        return texels / ((int[]) texture[3])[6];
    }
}
