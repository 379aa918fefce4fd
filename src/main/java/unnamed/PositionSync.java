package unnamed;

/**
 * It keeps no state, and apply changes nothing on the entity.
 */
final class PositionSync {

    // Called after an entity is put back on its path's tile; what it syncs is not known from that caller.
    static final void apply(int check, Object[] entity) {
    }
}
