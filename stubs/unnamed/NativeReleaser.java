// Stand-in for the native library's peer release: the stand-in renderer library (stubs/native/renderer.c) makes no
// native objects, so there is nothing to free or wait for.
package unnamed;

final class NativeReleaser {

    static final void initialize(byte check) {
    }

    static final void release(Object peer, byte check) {
    }

    static final void collect(boolean force) {
    }

    static final void settle(int milliseconds) {
    }
}
