package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class ArchiveIndex {

    // Whether the archive's index holds the file in the group.
    static final boolean isValidFile(int check, Object[] archive, int group, int file) {
        int[] counts = (int[]) ((Object[]) archive[5])[2];
        return group >= 0 && group < counts.length && file >= 0 && file < counts[group];
    }

    // The group of that name: line g of the archive folder's names.txt names group g; -1 if none has the name.
    static final int getGroupId(Object[] archive, String name, boolean check) {
        File names = new File((File) archive[0], "names.txt");
        try {
            return names.isFile() ? Files.readAllLines(names.toPath()).indexOf(name) : -1;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
