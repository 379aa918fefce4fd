package unnamed;

final class Validator {

    // Whether the GL program (length 8: [6] handle, [7] renderer) is the one in use on its renderer ([81]).
    static final boolean validate(Object[] program, int check) {
        // Compares the two objects with ==, by identity, not with equals.
        return ((Object[]) program[7])[81] == program[6];
    }
}
