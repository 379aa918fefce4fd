package unnamed;

final class Allocator extends RuntimeException {

    static final void clear(Object[] target, int from) {
        // Nulls slots from `from` to the end; from equal to the length does nothing, larger
        // throws.
        java.util.Arrays.fill(target, from, target.length, null);
    }

    // Called before and after TextureState.updateTextures serves the connections; what it syncs is not known
    // from that caller.
    static final void sync(byte check) {
    }

    // A constant record of two ints.
    static final Object[] allocate(Object[] record, int first, int second) {
        record[0] = new int[]{first, second};
        return record;
    }

    static Rasterizer[] sprites;
}
