package unnamed;

final class Checker {

    // Loads the native renderer library that the setting "renderer" names (its name in the code is hidden).
    static final boolean loadLibrary(String name, int check) {
        try {
            // The name argument is not read; only UnsatisfiedLinkError becomes false, and an unset
            // "renderer" throws NullPointerException from new File.
            System.load(new java.io.File(client.settings.getProperty("renderer")).getAbsolutePath());
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    // Gives a record made by ArrayState.setUpState its flags and ints.
    static final void prepare(Object[] record, int check) {
        if (record[1] == null) {
            // Sizes match Applier.apply: three flags and six ints; existing arrays are kept.
            record[1] = new boolean[3];
        }
        if (record[3] == null) {
            record[3] = new int[6];
        }
    }

    // Whether the archive has the group.
    static final boolean hasGroup(int check, Object[] archive, int group) {
        int[] counts = (int[]) ((Object[]) archive[5])[2];
        return group >= 0 && group < counts.length && counts[group] > 0;
    }
}
