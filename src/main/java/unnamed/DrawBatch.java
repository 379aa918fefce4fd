package unnamed;

final class DrawBatch {

    // Puts the entity at the position (see SlotLookup).
    static final void add(int check, Object[] position, Object[] entity) {
        // Replaces whatever position the slot held before; nothing else in the entity changes.
        SlotLookup.get(entity, 31233)[1] = position;
    }
}
