package unnamed;

final class TertiarySpriteId {
    // The group of the tertiary sprite set in SpriteArchive.
    static int value;
}
