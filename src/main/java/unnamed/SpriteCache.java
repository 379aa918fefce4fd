package unnamed;

/**
 * 64 buckets, a power of two as TableFactory.create requires.
 */
final class SpriteCache {
    // Models made by FrameUtil.createSprite, by model id (see Lookup.lookup).
    static Object[] table = TableFactory.create(64, new Object[5], 23338);
}
