package unnamed;

final class PoseState {

    // The entity's pose: the sequence its animation-state bag [34] plays, -1 for none (see Entry.update).
    static final int compute(int check, Object[] entity) {
        // Throws if entity[34] is null, so the animation-state bag must be set first.
        return ((int[]) ((Object[]) entity[34])[0])[0];
    }
}
