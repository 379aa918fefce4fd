package unnamed;

final class ScaleProvider {

    // The full height of a quad's sprite (see SizeProvider).
    static final int getScale(int check, Object[] state) {
        // state[5] must be an int[] with at least two entries.
        return ((int[]) state[5])[1];
    }
}
