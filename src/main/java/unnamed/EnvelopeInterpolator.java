/*
 * Produces a piecewise-linear envelope one value per call, walking a table of time/level
 * breakpoints that either comes from a data source or defaults to a single ramp from 0 to 65535.
 * readHeader reads rate, sustain and decay, then the breakpoints through readPoints. reset must
 * run before each new pass of nextValue so the walk starts again at the first breakpoint.
 */
package unnamed;

final class EnvelopeInterpolator {

    private int[] timePoints;

    int rate;

    int sustain;

    int decay;

    private int[] levels;

    /**
     * Starts at 2 to match the two default breakpoints the constructor sets.
     */
    private int pointCount = 2;

    private int sampleCount;

    private int segmentEnd;

    private int segmentStart;

    private int segmentIndex;

    /**
     * Per-sample step between levels, kept in 15-bit fixed point so fractional steps accumulate.
     */
    private int slope;

    final void readPoints(Object[] data) {
        pointCount = ByteReader.read(117, data);
        timePoints = new int[pointCount];
        levels = new int[pointCount];
        for (int i = 0; i < pointCount; i++) {
            timePoints[i] = BitReader.read(data, false);
            levels[i] = BitReader.read(data, false);
        }
    }

    final void reset() {
        segmentStart = 0;
        segmentIndex = 0;
        slope = 0;
        segmentEnd = 0;
        sampleCount = 0;
    }

    EnvelopeInterpolator() {
        timePoints = new int[2];
        levels = new int[2];
        timePoints[0] = 0;
        timePoints[1] = 65535;
        levels[0] = 0;
        levels[1] = 65535;
    }

    final void readHeader(Object[] data) {
        rate = ByteReader.read(116, data);
        sustain = BitReader.readInt(data, false);
        decay = BitReader.readInt(data, false);
        readPoints(data);
    }

    /**
     * Times are fractions of 65536 scaled by duration. With the default table and duration 1000,
     * the first call loads level 0, ends the segment at sample 999 and sets slope to
     * (65535<<15)/999.
     */
    final int nextValue(int duration) {
        if (sampleCount >= segmentEnd) {
            segmentStart = levels[segmentIndex++] << 15;
            if (segmentIndex >= pointCount)
                segmentIndex = pointCount - 1;
            segmentEnd = (int) (timePoints[segmentIndex] / 65536.0 * duration);
            // Skipped when the segment has no length, which avoids dividing by zero; the previous
            // slope then stays.
            if (segmentEnd > sampleCount)
                slope = ((levels[segmentIndex] << 15) - segmentStart) / (segmentEnd - sampleCount);
        }
        segmentStart += slope;
        sampleCount++;
        // Returns the value before this call's step, so a segment's first sample is exactly its
        // start level.
        return (segmentStart - slope) >> 15;
    }
}
