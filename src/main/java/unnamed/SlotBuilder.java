package unnamed;

final class SlotBuilder {

    // A node referring back to the record (ModelBuilder.setPosition keeps it at [0]).
    static final Frame build(Object[] record, int check) {
        // A fresh Frame on each call, even for the same record.
        return new Frame(record);
    }
}
