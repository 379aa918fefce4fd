package unnamed;

/**
 * A shared static int, zero until assigned.
 */
final class SecondarySpriteId {
    // The group of the secondary sprite set in SpriteArchive.
    static int value;
}
