package unnamed;

final class MaybeStreamWriter {

    // Called by ObjectBuilder.initFrame, which nothing calls; what it does with the frame is not known there.
    static final void write(byte check, Object[] frame) {
        throw new UnsupportedOperationException();
    }
}
