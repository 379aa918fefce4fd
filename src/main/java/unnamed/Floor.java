/*
 * Decodes one Vorbis floor 1 for a channel: the constructor reads its setup from BitStream, decode
 * reads a packet's y values, and apply turns them into a curve that scales a spectrum. Calls must
 * come in that order, and apply only after decode returned true, since yList holds the last
 * packet's values and is overwritten by each decode. Every bit comes from the shared static
 * BitStream, so its read position must already stand at this floor's data.
 */
package unnamed;

// Floor type 1 of the Vorbis I format: a piecewise-linear curve, in steps of 0.546875 dB, that scales the residue.
final class Floor {
    /**
     * The y range for each multiplier from 1 to 4; for example, multiplier 2 picks 128.
     */
    private static final int[] ranges = {256, 128, 86, 64};
    /**
     * Index 255 gives 1.0, and each step below is 0.546875 dB quieter, so low curve values scale
     * the spectrum down.
     */
    private static final float[] inverseDb = new float[256];
    private int[] partitionClasses;
    private int[] classDimensions;
    private int[] classSubclasses;
    private int[] classMasterbooks;
    private int[][] subclassBooks;
    private int multiplier;
    private int[] xList;
    /**
     * xList is fixed by the setup, with [0] at x 0 and [1] at 1 << rangeBits; yList holds the raw
     * values of the latest decode.
     */
    private int[] yList;

    static {
        for (int i = 0; i < 256; i++) {
            inverseDb[i] = (float) Math.pow(10.0D, (i - 255) * 0.546875D / 20.0D);
        }
    }

    // Reads the floor's setup: its type, partitions, classes, multiplier and x positions.
    Floor() {
        // The 16-bit floor type is read but not kept.
        BitStream.readBits(16);
        this.partitionClasses = new int[BitStream.readBits(5)];
        int classes = 0;
        for (int i = 0; i < this.partitionClasses.length; i++) {
            this.partitionClasses[i] = BitStream.readBits(4);
            // classes ends as one past the highest class number used, so every partition's class
            // has a slot.
            classes = Math.max(classes, this.partitionClasses[i] + 1);
        }

        this.classDimensions = new int[classes];
        this.classSubclasses = new int[classes];
        this.classMasterbooks = new int[classes];
        this.subclassBooks = new int[classes][];
        for (int c = 0; c < classes; c++) {
            this.classDimensions[c] = BitStream.readBits(3) + 1;
            this.classSubclasses[c] = BitStream.readBits(2);
            if (this.classSubclasses[c] != 0) {
                this.classMasterbooks[c] = BitStream.readBits(8);
            }
            this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];
            for (int j = 0; j < this.subclassBooks[c].length; j++) {
                // A stored 0 becomes book -1, which decode treats as no book and gives the value
                // 0.
                this.subclassBooks[c][j] = BitStream.readBits(8) - 1;
            }
        }

        // The multiplier ranges from 1 to 4 and picks the entry of ranges.
        this.multiplier = BitStream.readBits(2) + 1;
        int rangeBits = BitStream.readBits(4);
        // Starts at 2 for the two end points, then adds each partition's class dimension; for
        // example, partitions of classes with dimensions 3 and 2 give 7 points.
        int values = 2;
        for (int c : this.partitionClasses) {
            values += this.classDimensions[c];
        }
        this.xList = new int[values];
        this.yList = new int[values];
        this.xList[1] = 1 << rangeBits;
        values = 2;
        for (int c : this.partitionClasses) {
            for (int j = 0; j < this.classDimensions[c]; j++) {
                this.xList[values++] = BitStream.readBits(rangeBits);
            }
        }
    }

    // Reads the packet's floor values; false if the channel is unused.
    final boolean decode() {
        if (BitStream.readBit() == 0) {
            return false;
        }
        int bits = RangeCalc.bitLength(0, ranges[this.multiplier - 1] - 1);
        this.yList[0] = BitStream.readBits(bits);
        this.yList[1] = BitStream.readBits(bits);
        int offset = 2;
        for (int c : this.partitionClasses) {
            int subBits = this.classSubclasses[c];
            // classValue packs one subclass index per dimension in subBits-bit fields, low bits
            // first; with 0 subclass bits every mask is 0, so book slot 0 is used.
            int classValue = subBits != 0 ? BitStream.codebooks[this.classMasterbooks[c]].decodeEntry() : 0;
            for (int j = 0; j < this.classDimensions[c]; j++) {
                // For example, subBits 2 and classValue 0b1101 pick slot 1 for the first dimension
                // and slot 3 for the next.
                int book = this.subclassBooks[c][classValue & (1 << subBits) - 1];
                classValue >>>= subBits;
                this.yList[offset++] = book >= 0 ? BitStream.codebooks[book].decodeEntry() : 0;
            }
        }
        return true;
    }

    // Multiplies v[0..n) by the curve of the decoded values.
    final void apply(float[] v, int n) {
        int values = this.xList.length;
        int range = ranges[this.multiplier - 1];
        int[] finalY = new int[values];
        boolean[] used = new boolean[values];
        finalY[0] = this.yList[0];
        finalY[1] = this.yList[1];
        used[0] = used[1] = true;
        for (int i = 2; i < values; i++) {
            // the nearest earlier points below and above this x
            int low = 0;
            int high = 1;
            for (int j = 2; j < i; j++) {
                if (this.xList[j] < this.xList[i] && this.xList[j] > this.xList[low]) {
                    low = j;
                }
                if (this.xList[j] > this.xList[i] && this.xList[j] < this.xList[high]) {
                    high = j;
                }
            }
            // The point is predicted on the line between its neighbours: low (x 0, y 10), high (x
            // 128, y 50) and x 32 give dy 40, off 40 * 32 / 128 = 10, predicted 20.
            int dy = finalY[high] - finalY[low];
            int off = Math.abs(dy) * (this.xList[i] - this.xList[low]) / (this.xList[high] - this.xList[low]);
            int predicted = dy < 0 ? finalY[low] - off : finalY[low] + off;
            int value = this.yList[i];
            int highRoom = range - predicted;
            int lowRoom = predicted;
            // A zero keeps the prediction and leaves the point unused, so no line vertex is drawn
            // there.
            if (value == 0) {
                finalY[i] = predicted;
            } else {
                used[low] = used[high] = used[i] = true;
                // Past twice the smaller room the value is an offset into the larger side;
                // otherwise odd values go below and even ones above, so 3 gives predicted - 2 and
                // 4 gives predicted + 2.
                if (value >= 2 * Math.min(highRoom, lowRoom)) {
                    finalY[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
                } else {
                    finalY[i] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
                }
            }
        }

        // the used points in order of x, joined by lines
        int[] order = new int[values];
        // Insertion sort of the point indices by x; points with equal x keep their order.
        for (int i = 0; i < values; i++) {
            int k = i;
            for (; k > 0 && this.xList[order[k - 1]] > this.xList[i]; k--) {
                order[k] = order[k - 1];
            }
            order[k] = i;
        }
        int lx = 0;
        // y is scaled by the multiplier so it indexes inverseDb directly.
        int ly = finalY[0] * this.multiplier;
        for (int k = 1; k < values; k++) {
            int i = order[k];
            if (used[i]) {
                int hy = finalY[i] * this.multiplier;
                renderLine(lx, ly, this.xList[i], hy, v, n);
                lx = this.xList[i];
                ly = hy;
            }
        }
        // The last y is held flat up to n.
        if (lx < n) {
            renderLine(lx, ly, n, ly, v, n);
        }
    }

    /**
     * Integer line stepping: base is the truncated slope, step one further from zero, and the
     * remainder is carried in error; from (0, 0) to (4, 10), base 2, step 3 and remainder 2 give y
     * 0, 2, 5, 7.
     */
    private static void renderLine(int x0, int y0, int x1, int y1, float[] v, int n) {
        int dy = y1 - y0;
        int dx = x1 - x0;
        int base = dy / dx;
        int step = dy < 0 ? base - 1 : base + 1;
        int remainder = Math.abs(dy) - Math.abs(base) * dx;
        int error = 0;
        int y = y0;
        // The loop also stops at n, so x positions past the spectrum are never written.
        for (int x = x0; x < x1 && x < n; x++) {
            v[x] *= inverseDb[y];
            error += remainder;
            if (error >= dx) {
                error -= dx;
                y += step;
            } else {
                y += base;
            }
        }
    }
}
