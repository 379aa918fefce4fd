package unnamed;

final class RangeCalc {

    // The number of significant bits of the value (0 for 0).
    static final int bitLength(int check, int value) {
        // For example, 5 gives 3 and 256 gives 9; any negative value gives 32.
        return 32 - Integer.numberOfLeadingZeros(value);
    }
}
