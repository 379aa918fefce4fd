package unnamed;

final class UCoords {

    // Texels across as a texture coordinate: the texture's [3] int[] holds its width at [5].
    static final float toU(int texels, boolean check, Object[] texture) {
        return scaleU(texels, check, texture);
    }

    /**
     * Divides in float, so 3 texels of a texture 8 wide give 0.375.
     */
    static final float scaleU(float texels, boolean check, Object[] texture) {
        return texels / ((int[]) texture[3])[5];
    }
}
