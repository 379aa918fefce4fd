package unnamed;

final class Flags {

    // A constant record: [0] int[]{id}; the name has no slot in the one-slot bag.
    static final Object[] build(int id, String name, Object[] record, byte check) {
        // A new int[] on each call; the record passed in is filled and returned.
        record[0] = new int[]{id};
        return record;
    }

    static int zoomOffset;

    // Display.init calls it once the area list is read. It shares its check (24922) and shape with Toggler.start,
    // whose flag would then say a renderer runs; what it does for the map is not shown by the program.
    static final void update(boolean check, int key, boolean flag) {
    }

    // Whether the mix is stereo (interleaved left, right) rather than mono; the setting AudioBootstrap reads.
    static boolean stereo;
}
