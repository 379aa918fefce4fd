package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

final class ArchiveIndex {

    // Whether the archive's index holds the file in the group.
    static final boolean isValidFile(int check, Object[] archive, int group, int file) {
        int[] counts = (int[]) ((Object[]) archive[5])[2];
        // A negative group or file is refused rather than used as an index.
        return group >= 0 && group < counts.length && file >= 0 && file < counts[group];
    }

    // The number that the archive folder's names.properties gives a name, or -1. A group's name gives the group;
    // "g/name" gives the file of that name in group g (Loader2).
    static final int getGroupId(Object[] archive, String name, boolean check) {
        // The names file is read again on every call; nothing is cached.
        File file = new File((File) archive[0], "names.properties");
        if (!file.isFile()) {
            return -1;
        }
        Properties names = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            names.load(in);
        } catch (IOException e) {
            // A read error after the file was found is thrown unchecked, not turned into -1.
            throw new RuntimeException(e);
        }
        String id = names.getProperty(name);
        // Values are trimmed; one that is not an integer throws NumberFormatException.
        return id == null ? -1 : Integer.parseInt(id.trim());
    }
}
