package unnamed;

// A surface the renderer presents on, with the size of its canvas.
abstract class NativeSurface implements Dimensioned {
    /**
     * Every subclass must implement all six methods, since none has a default.
     */
    abstract int resizeTo(int x, int y);
    abstract void updateSize(int width, int height);
    abstract boolean present();
    abstract boolean isValid();
    abstract int refresh();
    abstract void dispose();
}
