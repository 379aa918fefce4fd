package unnamed;

final class Filter {

    // A sample position converted by the resampler's rate ratio ([0] int[]{den, num}; [1] non-null when active).
    static final int scalePosition(Object[] resampler, int position, byte check) {
        // An inactive resampler leaves the position as it is.
        if (resampler[1] == null) {
            return position;
        }
        int[] ratio = (int[]) resampler[0];
        // The long product keeps position * num from overflowing int: 44100 with num 22050 and den
        // 44100 gives 22050. A den of 0 throws ArithmeticException.
        return (int) ((long) position * ratio[1] / ratio[0]);
    }

    // A step of ArchiveStore.prepareState (no callers). What it does cannot be told from that one call.
    static final void apply(int check, Object[] state, boolean flag) {
        throw new UnsupportedOperationException();
    }
}
