package unnamed;

final class ArchiveFiles {

    // The ids of the group's files, or null for a group the archive does not have.
    static final int[] getFileIds(int group, Object[] archive, boolean check) {
        int[] counts = (int[]) ((Object[]) archive[5])[2];
        if (group < 0 || group >= counts.length) {
            return null;
        }
        // Ids always run 0 to count-1; a group of no files gives an empty array, not null.
        int[] ids = new int[counts[group]];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return ids;
    }
}
