package unnamed;

final class Budget {
    // The global effectors registered in ForceFieldTable, at most 32.
    static int count;
}
