package unnamed;

/**
 * A shared static int, zero until assigned.
 */
final class PrimarySpriteId {
    // The group of the primary sprite set in SpriteArchive.
    static int value;
}
