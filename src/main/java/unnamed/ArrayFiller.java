package unnamed;

final class ArrayFiller {

    // Sets the four ints of a record made by ArrayFactory.create(Object[], int).
    static final void fill(Object[] record, int a, int b, int c, int d) {
        // Fewer than four ints throws after the earlier values are set.
        int[] values = (int[]) record[0];
        values[0] = a;
        values[1] = b;
        values[2] = c;
        values[3] = d;
    }
}
