/*
 * Holds a square grid of packed ARGB pixels and transforms it: the constructor can apply a 3x3 box
 * blur that wraps at the edges, and scroll rotates the grid by whole pixels. Both write into the
 * static scratch array and then swap it with pixels, so the array a caller passes in becomes the
 * shared scratch and can be overwritten by a later blur or scroll on any instance.
 */
package unnamed;

final class BoxBlur extends LinkedNode {
    boolean enabled;
    int width;
    int pending;
    private int[] pixels;
    // The side of the square pixel grid.
    private int size;
    /**
     * Shared by all instances and reallocated only when its length differs from the current pixel
     * array; after each swap it holds the array that was just replaced.
     */
    private static int[] scratch;

    // Shifts the pixel grid by (dx, dy), wrapping around the edges.
    final void scroll(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int len = this.pixels.length;
            int base = dx;
            int wrap = this.size - 1;
            int stride = dy * this.size;
            // Masking with size - 1 and length - 1 wraps correctly only when both are powers of
            // two, for example size 8 with 64 pixels.
            int mask = len - 1;

            for (int y = 0; y < len; y += this.size) {
                int row = y + stride & mask;

                for (int x = 0; x < this.size; ++x) {
                    // Destination (x, y) reads source ((x + dx) mod size, (y + dy) mod size); with
                    // size 4 and dx 1, column 3 reads column 0.
                    scratch[y + x] = this.pixels[row + (base + x & wrap)];
                }
            }

            int[] old = this.pixels;
            this.pixels = scratch;
            scratch = old;
        }
    }

    /**
     * The returned array changes after each scroll or blur, so fetch it again after either.
     */
    final int[] getPixels() {
        return this.pixels;
    }

    BoxBlur(int width, int size, int[] pixels, boolean enabled) {
        this.width = width;
        this.size = size;
        this.pixels = pixels;
        if (enabled) {
            // 3x3 box average per channel, wrapping around the edges
            int[] alpha = new int[this.size];
            int[] red = new int[this.size];
            int[] green = new int[this.size];
            int[] blue = new int[this.size];
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int cols = this.size;
            int rows = this.size;
            int lastCol = cols - 1;
            int lastRow = rows - 1;
            int area = cols * rows;
            int readPos;
            int trailPos = readPos = 1 * cols;

            // Seeds the column sums with rows 0, size-1 and size-2, the window centred on the last
            // row, which is written first.
            for (int pass = 2; pass >= 0; --pass) {
                for (int col = lastCol; col >= 0; --col) {
                    int pixel;
                    alpha[col] += (pixel = this.pixels[--readPos]) >> 24 & 255;
                    red[col] += pixel >> 16 & 255;
                    green[col] += pixel >> 8 & 255;
                    blue[col] += pixel & 255;
                }

                if (readPos == 0) {
                    readPos = area;
                }
            }

            int writePos = area;

            for (int row = lastRow; row >= 0; --row) {
                int tail = 1;
                int head = 1;
                int sumA = 0;
                int sumR = 0;
                int sumG = 0;
                int sumB = 0;

                // Seeds the row sum with columns 0, size-1 and size-2, centred on the last column.
                for (int k = 2; k >= 0; --k) {
                    sumA += alpha[--head];
                    sumR += red[head];
                    sumG += green[head];
                    sumB += blue[head];
                    if (head == 0) {
                        head = cols;
                    }
                }

                for (int col = lastCol; col >= 0; --col) {
                    --head;
                    --tail;
                    // Nine values of 0..255 divided by 9 stay in 0..255; a uniform 200 gives 1800
                    // / 9 = 200.
                    scratch[--writePos] = sumA / 9 << 24 | sumR / 9 << 16 | sumG / 9 << 8 | sumB / 9;
                    // Slides the window one column left: the column at head enters, and the one at
                    // tail, two right of the new centre in wrapped order, leaves.
                    sumA += alpha[head] - alpha[tail];
                    sumR += red[head] - red[tail];
                    sumB += blue[head] - blue[tail];
                    sumG += green[head] - green[tail];
                    if (head == 0) {
                        head = cols;
                    }

                    if (tail == 0) {
                        tail = cols;
                    }
                }

                // Moves the column sums up a row: adds row y - 2 at readPos and drops row y + 1,
                // wrapped, at trailPos, where y is the row just written.
                for (int col = lastCol; col >= 0; --col) {
                    int incoming = this.pixels[--readPos];
                    int outgoing = this.pixels[--trailPos];
                    alpha[col] += (incoming >> 24 & 255) - (outgoing >> 24 & 255);
                    red[col] += (incoming >> 16 & 255) - (outgoing >> 16 & 255);
                    green[col] += (incoming >> 8 & 255) - (outgoing >> 8 & 255);
                    blue[col] += (incoming & 255) - (outgoing & 255);
                }

                if (readPos == 0) {
                    readPos = area;
                }

                if (trailPos == 0) {
                    trailPos = area;
                }
            }

            int[] old = this.pixels;
            this.pixels = scratch;
            scratch = old;
        }
    }
}
