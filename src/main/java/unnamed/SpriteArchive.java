package unnamed;

final class SpriteArchive {
    // The archive of the sprites that FrameUpdater.ensureLoaded waits for.
    static Object[] archive;
}
