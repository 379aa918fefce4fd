package unnamed;

final class AuxArchive {
    // The archive of the record that FrameUpdater.ensureLoaded keeps as FrameUtil.cache.
    static Object[] archive;
}
