package unnamed;

final class EntitySize {

    // The entity's size in tiles, [9][0].
    static final int get(boolean check, Object[] entity) {
        // The entity must have its int[] at [9], else this throws.
        return ((int[]) entity[9])[0];
    }
}
