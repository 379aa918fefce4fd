package unnamed;

final class SlotArrays {

    // A constant record of one int.
    static final Object[] build(boolean check, Object[] record, int value) {
        // Replaces any earlier [0], and the same record comes back.
        record[0] = new int[]{value};
        return record;
    }
}
