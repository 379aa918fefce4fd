package unnamed;

final class StatusFlags {

    // Set when the scene object lists change in a way their cache has to follow.
    static boolean dirty;
}
