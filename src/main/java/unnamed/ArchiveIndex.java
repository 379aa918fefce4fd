package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class ArchiveIndex {

    // The group of the archive with that name: line g of the archive's file "names" names group g; -1 if none.
    static final int getGroupId(Object[] archive, String name, boolean check) {
        File names = new File((File) archive[0], "names");
        try {
            return names.isFile() ? Files.readAllLines(names.toPath()).indexOf(name) : -1;
        } catch (IOException e) {
            return -1;
        }
    }
}
