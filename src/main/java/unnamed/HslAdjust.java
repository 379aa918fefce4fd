package unnamed;

final class HslAdjust {

    // The HSL colour with the bits outside the mask (its lightness, for 0xff80) scaled by scale/128.
    static final int apply(int mask, int scale, int hsl) {
        // Example: mask 0xff80, scale 64, hsl 0x1234 gives 0x1200 + (0x34 * 64 >> 7) = 0x121a.
        return (hsl & mask) + ((hsl & ~mask & 0xffff) * scale >> 7);
    }
}
