package unnamed;

final class SlotLookup {

    // The entity's scene record, [0]: [1] its position and [2] its rotation, vector bags whose [1] float[3] hold
    // (height, x, z) and the turns about the x, y and z axes.
    static final Object[] get(Object[] entity, int check) {
        // Returns the bag itself, so writes through it reach the entity.
        return (Object[]) entity[0];
    }
}
