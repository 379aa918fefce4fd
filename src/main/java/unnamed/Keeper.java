package unnamed;

final class Keeper {

    // Moves the effector entry to where its source now is (source [2] int[]: x, z, y).
    static final void keep(Object[] entry, boolean check) {
        // Copies the three coordinates, so a later move of the source needs another keep.
        System.arraycopy((int[]) ((Object[]) entry[0])[2], 0, (int[]) entry[4], 0, 3);
    }
}
