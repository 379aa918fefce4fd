package unnamed;

final class PixelAlign {

    // The shift that puts a quad's corners on pixel corners: none under GL, whose pixel corners lie on integers.
    static final float offset(int check, Object[] renderer) {
        // Always 0, so a caller that adds it leaves its coordinates unchanged.
        return 0.0F;
    }
}
