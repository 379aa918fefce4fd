package unnamed;

final class Tracker2 {

    // Called with CacheRegistry.poolE when the map-region plan is made (CacheLoader.resetState). What it tracks
    // cannot be told from that one call, so it does nothing.
    static final void track(Object[] object, int from, int to, int check) {
    }

    // An entity's step when it is not being moved (FrameUpdater.stepMovement); it leaves StepAngle.value and
    // StepFlag.value. How it steps cannot be told from that one call.
    static final void advance(boolean option, int check, Object[] entity) {
        throw new UnsupportedOperationException();
    }
}
