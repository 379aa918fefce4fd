package unnamed;

final class ArrayCleaner {

    // Reached only from an opaque branch of RenderStateFlags.setMaskedBits, with constant arguments.
    static final void clear(Object[] bag, int a, int b) {
        // Any call throws, so that branch has to stay unreachable.
        throw new UnsupportedOperationException();
    }
}
