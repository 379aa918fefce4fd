package unnamed;

final class KeyBuilder {

    // The name of one of a map region's four files beside its base file ("" + x + "" + y): x_y_k, where k is
    // 2 for the first flag plus 1 for the second.
    static final String build(boolean first, boolean second, int y, int x, byte check) {
        // Example: x 50, y 60 and only the first flag give "50_60_2"; both flags give "50_60_3".
        return x + "_" + y + "_" + ((first ? 2 : 0) + (second ? 1 : 0));
    }
}
