package unnamed;

final class FrameLink {

    // The list node of a record (a map area, one of its sections, a map marker), holding the record.
    static final LinkedNode create(int check, Object[] record) {
        // Each call makes a new node; two calls give two distinct nodes.
        return new SlotHolder(record);
    }
}
