package unnamed;

final class Writer {

    // FrameDecoder.runStages' first stage; what it writes is not known from that caller.
    static final void write(Object[] stage, int value, byte check) {
    }
}
