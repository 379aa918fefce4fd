package unnamed;

/**
 * A shared static int, zero until assigned.
 */
final class SharedSpriteId {
    // The group of the single sprite (Logger.frame) and of the record in AuxArchive (FrameUtil.cache).
    static int value;
}
