package unnamed;

final class TextMetrics {

    // The width in pixels of a line: each character's advance from the font's metrics record ([0] int[], by
    // character code) and, for a tag <img=n>, the full width of icon n.
    static final int lineWidth(String line, int check, Rasterizer[] icons, Object[] font) {
        int[] advances = (int[]) font[0];
        int width = 0;
        for (int i = 0; i < line.length(); i++) {
            int end = line.indexOf('>', i);
            // end > 0 only means some '>' follows; without one, the tag is measured as plain
            // characters.
            if (line.startsWith("<img=", i) && end > 0) {
                width += icons[Integer.parseInt(line.substring(i + 5, end))].getWidth2();
                i = end;
            } else {
                // Indexed by char code, so the array must cover every code the line uses.
                width += advances[line.charAt(i)];
            }
        }
        return width;
    }
}
