package unnamed;

final class Flags {

    // A constant record: [0] int[]{id}; the name has no slot in the one-slot bag.
    static final Object[] build(int id, String name, Object[] record, byte check) {
        record[0] = new int[]{id};
        return record;
    }

    static int zoomOffset;

    // Whether the mix is stereo (interleaved left, right) rather than mono; the setting AudioBootstrap reads.
    static boolean stereo;
}
