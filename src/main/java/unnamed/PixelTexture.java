package unnamed;

final class PixelTexture extends Drawable2 {
    int flags;
    int[] pixels;
    byte width;
    byte height;
    byte[] alpha;
    byte offsetX;
    byte offsetY;

    PixelTexture(int w, int ox, int f, int h, int oy, int[] pixels, byte[] alpha) {
        width = (byte)w;
        offsetX = (byte)ox;
        flags = f;
        height = (byte)h;
        offsetY = (byte)oy;
        this.pixels = pixels;
        this.alpha = alpha;
    }
}
