package unnamed;

final class SlotFactory2 {

    // A record of the size whose [0] is int[]{first, second}.
    static final Object[] create(int first, int second, int size) {
        // The other slots stay null, and size must be at least 1.
        Object[] record = new Object[size];
        record[0] = new int[]{first, second};
        return record;
    }
}
