package unnamed;

final class Checker {

    // Gives a record made by ArrayState.setUpState its flags and ints.
    static final void check(Object[] record, int check) {
        if (record[1] == null) {
            record[1] = new boolean[3];
        }
        if (record[3] == null) {
            record[3] = new int[6];
        }
    }

    // Whether the archive has the group.
    static final boolean check(int check, Object[] archive, int group) {
        int[] counts = (int[]) ((Object[]) archive[5])[2];
        return group >= 0 && group < counts.length && counts[group] > 0;
    }
}
