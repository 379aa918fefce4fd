package unnamed;

final class RangeCheck {

    // Whether the file at the flat index (counted as Loader.loadBytes counts) is there, fetching its group if not.
    static final boolean request(int index, Object[] archive, int check) {
        // When archive[5][2] has length 1 the index goes second, otherwise last.
        if (((int[]) ((Object[]) archive[5])[2]).length == 1) {
            return CellChecker.isCellReady(3, index, archive, 0);
        }
        return CellChecker.isCellReady(3, 0, archive, index);
    }
}
