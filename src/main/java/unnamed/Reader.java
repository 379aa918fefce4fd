package unnamed;

final class Reader {

    // The value FrameDecoder.runStages hands to Writer.write; what it reads cannot be told from that caller.
    static final int read(Object[] stage, int check) {
        throw new UnsupportedOperationException();
    }
}
