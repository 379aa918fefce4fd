package unnamed;

final class ArrayValidator {

    // The extra string of the login block, sent when set.
    static String extra;

    // The GL memory the renderer holds: renderbuffer, buffer and texture bytes (renderer[9] [1], [10], [33]).
    static final int measure(int check, Object[] renderer) {
        int[] counters = (int[]) renderer[9];
        // An int sum; past 2^31-1 bytes it wraps negative.
        return counters[1] + counters[10] + counters[33];
    }
}
