package unnamed;

final class ColourIndex {

    // The index of an HSL colour in ColourPalette.rgbTable: the 16-bit colour itself.
    static final int resolve(boolean check, int hsl) {
        // Any int passes through; only 0 to 65535 index the table.
        return hsl;
    }
}
