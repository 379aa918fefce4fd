package unnamed;

final class Transform {

    // Gives the entity the rotation (see SlotLookup).
    static final void apply(Object[] entity, int check, Object[] rotation) {
        // Stores the array itself, so later changes to it show through.
        SlotLookup.get(entity, 31233)[2] = rotation;
    }
}
