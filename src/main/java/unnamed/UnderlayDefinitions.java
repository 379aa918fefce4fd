package unnamed;

final class UnderlayDefinitions {

    // An underlay's definition: file `id` of group 0 in the archive at defs[1], its bytes a u24 RGB colour.
    // The record: [0] int[]: [5] lightness, [4] saturation (0..255), [1] hue weight (1 + chroma), [0] hue (0..255)
    // times that weight, so that Display averages hue by chroma and the rest plainly.
    static final Object[] get(byte check, int id, Object[] defs) {
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, ArchiveLoader.load(0, (Object[]) defs[1], id, 0));
        // The first byte becomes the top 8 bits of the colour, and BitReader.read fills the bits
        // below it.
        int rgb = ByteReader.read(0, buffer) << 16 | BitReader.read(buffer, false);
        double r = (rgb >> 16 & 255) / 255.0, g = (rgb >> 8 & 255) / 255.0, b = (rgb & 255) / 255.0;
        double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        double light = (max + min) / 2, hue = 0, saturation = 0;
        if (max != min) {
            saturation = light < 0.5 ? (max - min) / (max + min) : (max - min) / (2 - max - min);
            if (max == r) {
                hue = (g - b) / (max - min);
            } else if (max == g) {
                hue = 2 + (b - r) / (max - min);
            } else {
                hue = 4 + (r - g) / (max - min);
            }
            // Red-max colours can give a negative hue: -0.5 / 6 + 1 is about 0.917, and % 1 keeps
            // every hue in 0..1.
            hue = (hue / 6 + 1) % 1;
        }
        int[] values = new int[6];
        // A grey has chroma 0, yet it still gets weight 1 rather than 0.
        values[1] = 1 + (int) ((max - min) * 256);
        values[0] = Math.min(255, (int) (hue * 256)) * values[1];
        values[4] = Math.min(255, (int) (saturation * 256));
        // Pure white has lightness 1.0, so light * 256 is 256, and the min clamps it to 255.
        values[5] = Math.min(255, (int) (light * 256));
        return new Object[]{values};
    }
}
