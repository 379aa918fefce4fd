package unnamed;

final class SpriteBounds {

    // The largest power of two that is at most size (size > 0).
    static final int powerOfTwoAtMost(int size, int check) {
        // For example, 100 gives 64 and 64 gives 64; 0 would give 0.
        return Integer.highestOneBit(size);
    }
}
