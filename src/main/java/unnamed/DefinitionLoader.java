package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

final class DefinitionLoader {
    // The particles' archive, which the setting "particles" names: file n of group 0 is emitter template n (Spawner),
    // file n of group 1 force field n.
    static Object[] archive;

    // Loads force field `id` into ForceFieldDefinitions.entries once, noting its index in DefinitionCache.table.
    // Its file: s32 values [0], [1], [2], [4] to [11], then s32 range. The definition: [0] int[12]: [0] fall-off
    // 0 none, 1 linear, 2 square, [1] cone threshold (cosine x 65535), [2] 0 along its direction else away from it,
    // [4] 0 on velocity else on position, [5] fall-off factor, [6] type, [7], [9], [11] direction z, y, x,
    // [8] strength, [10] 1 global; [2] long[]{range squared}.
    static final void ensureLoaded(byte check, int id) {
        // An id already in the table returns at once: a second call reads no file and adds no
        // entry.
        if (EntryLookup.find(-5561, id, DefinitionCache.table) != null) {
            return;
        }
        // Group 1 of the archive holds the force fields.
        Object[] buffer = read(1, id);
        int[] values = new int[12];
        for (int i = 0; i < 12; i++) {
            // Slot 3 is not in the file and keeps Java's default of 0.
            if (i != 3) {
                values[i] = BitReader.readInt(buffer, false);
            }
        }
        // range is squared as a long, so large ranges do not overflow int: 70000 gives 4900000000.
        long range = BitReader.readInt(buffer, false);
        int index = ForceFieldDefinitions.entries.length;
        // The array grows by one per new id, so index is the count of definitions before this
        // load.
        ForceFieldDefinitions.entries = java.util.Arrays.copyOf(ForceFieldDefinitions.entries, index + 1);
        ForceFieldDefinitions.entries[index] = new Object[]{values, null, new long[]{range * range}};
        // The table node holds only the index; the definition itself lives in
        // ForceFieldDefinitions.entries.
        EntryStore.put(DefinitionCache.table, (ShaderState) NodeFactory.create(index, new Object[2], false)[0], id, check);
    }

    // A buffer over file `id` of the group.
    static final Object[] read(int group, int id) {
        // The archive is opened once, on the first read, and kept for all later reads.
        if (archive == null) {
            try {
                // If the setting is absent or not a number, parseInt throws NumberFormatException.
                archive = ArchiveLoader.open(Integer.parseInt(client.settings.getProperty("particles")));
            } catch (IOException e) {
                // An I/O failure is rethrown unchecked, so callers need no throws clause.
                throw new UncheckedIOException(e);
            }
        }
        return BufferSetup.wrap(new Object[3], (byte) -99, ArchiveLoader.load(group, archive, id, 0));
    }
}
