package unnamed;

final class ColourPalette {

    // The RGB colour of each 16-bit HSL colour (hue 6 bits, saturation 3, lightness 7), each part taken at the
    // middle of its step.
    static final int[] rgbTable = new int[65536];

    static {
        for (int hsl = 0; hsl < 65536; hsl++) {
            // Example: hue bits 32 give 0.5 + 1/128.
            double hue = (hsl >> 10 & 63) / 64.0 + 1 / 128.0;
            double saturation = (hsl >> 7 & 7) / 8.0 + 1 / 16.0;
            // Lightness has no half-step offset, so lightness 0 gives black.
            double light = (hsl & 127) / 128.0;
            double q = light < 0.5 ? light * (1 + saturation) : light + saturation - light * saturation;
            double p = 2 * light - q;
            rgbTable[hsl] = channel(p, q, hue + 1 / 3.0) << 16 | channel(p, q, hue) << 8 | channel(p, q, hue - 1 / 3.0);
        }
    }

    private static int channel(double p, double q, double t) {
        // Wraps t into [0, 1); adding 1 first keeps hue - 1/3 from going negative.
        t = (t + 1) % 1;
        double value = t < 1 / 6.0 ? p + (q - p) * 6 * t : t < 0.5 ? q : t < 2 / 3.0 ? p + (q - p) * (2 / 3.0 - t) * 6 : p;
        // A value of 1.0 would give 256, so it is capped at 255.
        return (int) (value * 256) > 255 ? 255 : (int) (value * 256);
    }
}
