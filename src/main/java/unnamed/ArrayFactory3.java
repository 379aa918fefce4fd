package unnamed;

final class ArrayFactory3 {

    // A message descriptor: [0] int[]{id, size}; size -1 or -2 for a length of one or two bytes the sender writes.
    static final Object[] create(int size, int id, int check, Object[] record) {
        // The id is stored first though it is passed second.
        record[0] = new int[]{id, size};
        return record;
    }
}
