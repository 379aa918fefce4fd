package unnamed;

final class LineBreaker {

    // Breaks the text at spaces into lines no wider than widths[line] (the last width serves every later line),
    // puts them into lines and gives their count; a word wider than that stands on a line of its own.
    static final int breakLines(Object[] font, Rasterizer[] icons, int check, int[] widths, String[] lines,
            String text) {
        int count = 0;
        String line = null;
        for (String word : text.split(" ")) {
            String longer = line == null ? word : line + " " + word;
            // The first word is always taken, so no line is empty; this is how an overlong word
            // gets a line of its own.
            if (line != null && TextMetrics.lineWidth(longer, 1, icons, font)
                    > widths[Math.min(count, widths.length - 1)]) {
                lines[count++] = line;
                longer = word;
            }
            line = longer;
        }
        // The last line is always stored, so an empty text still gives one line.
        lines[count++] = line;
        return count;
    }
}
