package unnamed;

final class Validator3 {

    // Whether the archive's index is loaded.
    static final boolean validate(int check, Object[] archive) {
        // The only test is for null, and nothing inside [5] is read.
        return archive[5] != null;
    }
}
