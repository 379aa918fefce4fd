package unnamed;

final class MathUtil {

    // The smallest power of two not below the count: the bucket count of a hash table for that many entries.
    static final int toSize(byte check, int count) {
        int size = 1;
        // Example: 5 gives 8, 8 gives 8, and 0 or less gives 1.
        while (size < count) {
            size <<= 1;
        }
        return size;
    }
}
