package unnamed;

final class Entry {

    // Resets an entity's animation-state bag (SceneState.resetEntry, when the entity leaves the map). The bag's
    // layout is not known from that caller.
    static final void update(boolean flag, int id, int a, Object[] state, int b, int c) {
    }
}
