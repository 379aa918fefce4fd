package unnamed;

final class LocalPlayer {
    // The player's own entity.
    static Object[] entity;
}
