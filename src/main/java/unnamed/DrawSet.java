package unnamed;

// A font: glyphs drawn on the renderer with the metrics record it was made with.
abstract class DrawSet {
    Context context;
    Object[] metrics;

    /**
     * Keeps the renderer and the metrics as given; every glyph is drawn through this context.
     */
    DrawSet(Context context, Object[] metrics) {
        this.context = context;
        this.metrics = metrics;
    }

    abstract void draw(char ch, int ms, int offX, int offY, boolean fixedSize, Surface surf, int vpW, int vpH);
    abstract void HA(char ch, int ms, int offX, int offY, boolean fixedSize);
}
