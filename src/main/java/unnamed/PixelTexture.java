package unnamed;

final class PixelTexture extends Drawable2 {
    // The underlay id the tile is read with, until Display's smoothing turns it into the tile's colour.
    int colour;
    int[] locIds;
    byte localX;
    byte overlay;
    byte[] locTypes;
    byte localY;
    byte shape;

    PixelTexture(int localX, int localY, int colour, int overlay, int shape, int[] locIds, byte[] locTypes) {
        this.localX = (byte)localX;
        this.localY = (byte)localY;
        this.colour = colour;
        this.overlay = (byte)overlay;
        this.shape = (byte)shape;
        this.locIds = locIds;
        this.locTypes = locTypes;
    }
}
