package unnamed;

final class ByteArrayResizer {

    // 8-bit samples converted by the resampler's rate ratio ([0] int[]{den, num}; [1] non-null when active),
    // each output sample interpolated between its two nearest inputs.
    static final byte[] resize(boolean check, byte[] samples, Object[] resampler) {
        if (resampler[1] == null) {
            return samples;
        }
        int[] ratio = (int[]) resampler[0];
        // Output length is length * num / den, rounded down: 100 samples at den 1, num 2 give 200.
        byte[] out = new byte[(int) ((long) samples.length * ratio[1] / ratio[0])];
        for (int i = 0; i < out.length; i++) {
            long position = (long) i * ratio[0];
            // Each output maps back to input i*den/num, the remainder weighting the next sample.
            int at = (int) (position / ratio[1]);
            int fraction = (int) (position % ratio[1]);
            // The last input pairs with itself rather than reading past the end.
            int next = at + 1 < samples.length ? samples[at + 1] : samples[at];
            out[i] = (byte) (samples[at] + (next - samples[at]) * fraction / ratio[1]);
        }
        return out;
    }

    // The scene cell at the level, x and y, or null.
    static final Object[] find(int level, int x, int y) {
        return SceneGrid.tiles[level][x][y];
    }
}
