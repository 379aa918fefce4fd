package unnamed;

final class SpriteSizing {

    // The smallest power of two that is at least size: the side of a sprite drawn size pixels wide.
    static final int powerOfTwoAtLeast(byte check, int size) {
        // For example, 100 gives 128 and 64 stays 64; 0 and below give 1.
        return size <= 1 ? 1 : Integer.highestOneBit(size - 1) << 1;
    }
}
