package unnamed;

final class TertiarySprites {
    // The tertiary sprite set, once FrameUpdater.ensureLoaded has loaded it.
    static IndexedSprite[] sprites;
}
