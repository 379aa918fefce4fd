package unnamed;

/**
 * Null before the load, so indexing it earlier throws.
 */
final class PrimarySprites {
    // The primary sprite set, once FrameUpdater.ensureLoaded has loaded it.
    static IndexedSprite[] sprites;
}
