package unnamed;

final class ArrayFactory2 {

    // An empty buffer of `size` bytes.
    static final Object[] create(int size, Object[] buffer, int check) {
        // Position and bytes start at zero; a negative size throws.
        return BufferSetup.wrap(buffer, (byte) -99, new byte[size]);
    }
}
