package unnamed;

final class BitExtractor {

    // The low bits of the value in reverse order.
    static final int reverseBits(int bits, int value, int check) {
        // Bits 3, value 6 (110) gives 3 (011); bits 0 returns all 32 bits reversed.
        return Integer.reverse(value) >>> 32 - bits;
    }
}
