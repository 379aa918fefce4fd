package unnamed;

final class Reserver {

    // A constant record of one int.
    static final Object[] init(Object[] record, int value) {
        // Replaces [0], and any other slots of the record are left as they were.
        record[0] = new int[]{value};
        return record;
    }
}
