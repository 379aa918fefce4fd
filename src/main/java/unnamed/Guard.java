package unnamed;

final class Guard {

    // Reached by VarIntReader.readVarInt only for bags of 10 or 6 slots, never a byte buffer's 3: what it checks
    // cannot be told.
    static final void check(int check, Object[] bag) {
    }
}
