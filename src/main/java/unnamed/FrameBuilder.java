package unnamed;

final class FrameBuilder {

    // The frame FrameHelper.dispatch builds from the table, a new 4-slot record, an id and a looked-up value; what
    // goes into it cannot be told from that caller.
    static final Object[] build(Object[] table, Object[] slots, int id, byte check, Object value) {
        throw new UnsupportedOperationException();
    }
}
