package unnamed;

final class Logger {
    // The single sprite that FrameUpdater.ensureLoaded loads.
    static IndexedSprite frame;
}
