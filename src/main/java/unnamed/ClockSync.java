package unnamed;

final class ClockSync {

    // Called by RenderUtil.patchBytes; what it syncs is not known from that caller.
    static final void sync(int check) {
    }
}
