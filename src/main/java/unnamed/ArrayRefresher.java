package unnamed;

final class ArrayRefresher {

    // Gives a vector bag its float[3] at [1].
    static final void refresh(Object[] vector, boolean check) {
        // An existing vector is kept; only a missing one starts at zero.
        if (vector[1] == null) {
            vector[1] = new float[3];
        }
    }
}
