package unnamed;

final class Accessor {

    // The current angle of an entity's angle bag ([33] pitch, [18] yaw, [19] roll): [0] int[] with it at [0].
    static final int read(Object[] angle, boolean check) {
        // Fails with an exception unless [0] already holds a non-empty int[].
        return ((int[]) angle[0])[0];
    }
}
