package unnamed;

final class VectorAlloc {

    // A vector bag: [1] float[3].
    static final Object[] init(Object[] vector, int check) {
        // Replaces any earlier array, and holders of the old one no longer see later writes.
        vector[1] = new float[3];
        return vector;
    }
}
