package unnamed;

final class SlotLookup2 {

    // The value FrameHelper.dispatch hands to FrameBuilder.build; what it looks up cannot be told from that caller.
    static final Object lookup(Object[] source, int check) {
        throw new UnsupportedOperationException();
    }
}
