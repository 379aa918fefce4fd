package unnamed;

final class HslConverter {

    // A 16-bit HSL colour (hue 6 bits, saturation 3, lightness 7) from lightness and saturation 0..255 and a hue
    // 0..255 times 256.
    static final int toHsl(int light, int hue, int saturation, int check) {
        // Example: hue 0x8000, saturation 255, light 255 give 0x8000 + 0x380 + 0x7f = 0x83ff.
        return (hue >> 10 << 10) + (saturation >> 5 << 7) + (light >> 1);
    }
}
