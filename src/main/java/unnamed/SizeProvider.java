package unnamed;

final class SizeProvider {

    // The full width of a quad's sprite ([5] int[]: [0] width, [1] height, [2], [3] offset of its texture).
    static final int getSize(boolean check, Object[] state) {
        // Only [0] is read; the height at [1] is not used here.
        return ((int[]) state[5])[0];
    }
}
