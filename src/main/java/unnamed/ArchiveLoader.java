package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// An archive is a folder under the data folder that the setting "data" names: group g is the file g.dat,
// a u16 file count, an int size per file, then the files' bytes one after another.
final class ArchiveLoader {

    // The archive bag: [0] its folder, [3] packed data per group, [4] unpacked files per group,
    // [5] its index, where [2] is the file count per group.
    static final Object[] open(int id) throws IOException {
        // If "data" is unset, File takes the id alone, a folder relative to the working directory.
        File folder = new File(client.settings.getProperty("data"), String.valueOf(id));
        int groups = 0;
        // A missing folder lists as null and gives an archive of no groups.
        String[] names = folder.list();
        for (String name : names == null ? new String[0] : names) {
            if (name.endsWith(".dat")) {
                // The count is one past the highest number, so 0.dat and 3.dat give 4 groups, with
                // 1 and 2 holding no files; a non-numeric name like x.dat throws.
                groups = Math.max(groups, Integer.parseInt(name.substring(0, name.length() - 4)) + 1);
            }
        }
        int[] counts = new int[groups];
        for (int group = 0; group < groups; group++) {
            File file = new File(folder, group + ".dat");
            if (file.isFile()) {
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    // Only the leading u16 is read here; sizes and bytes wait for load.
                    counts[group] = in.readUnsignedShort();
                }
            }
        }
        // Packed data per group stays null until Flusher.fetch fills it.
        return new Object[]{folder, null, null, new Object[groups], new Object[groups][], new Object[]{null, null, counts}};
    }

    // The file's bytes, unpacking its group first; null if the group or the file is not there.
    static final byte[] load(int group, Object[] archive, int file, int check) {
        Object[][] files = (Object[][]) archive[4];
        if (group >= files.length) {
            return null;
        }
        if (files[group] == null) {
            Object[] packed = (Object[]) archive[3];
            if (packed[group] == null) {
                // If the fetch leaves the slot empty, null is returned and files[group] stays
                // null, so a later call tries again.
                Flusher.fetch(-65, group, archive);
                if (packed[group] == null) {
                    return null;
                }
            }
            Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, (byte[]) packed[group]);
            // The sizes come from the packed bytes, a u16 count then one int each, not from the
            // counts read at open.
            int[] sizes = new int[BitReader.read(buffer, false)];
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = BitReader.readInt(buffer, false);
            }
            files[group] = new Object[sizes.length];
            for (int i = 0; i < sizes.length; i++) {
                int position = ((int[]) buffer[1])[0];
                // Each file is its own copy; a size running past the data's end pads with zero
                // bytes rather than throwing.
                files[group][i] = java.util.Arrays.copyOfRange((byte[]) buffer[2], position, position + sizes[i]);
                ((int[]) buffer[1])[0] += sizes[i];
            }
            // Dropping the packed bytes leaves files[group] as the only copy.
            packed[group] = null;
        }
        // A file past the group's last gives null.
        return file < files[group].length ? (byte[]) files[group][file] : null;
    }
}
