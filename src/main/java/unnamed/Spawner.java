package unnamed;

final class Spawner {

    // A new emitter of the system, in `emitter` (Object[10]), for the emitter source (Object[3]: [0] byte[]{draw mode
    // of its particles}, [1] int[5] place: y, pitch, yaw, x, z, [2] int[]{template id}): [0] the system, [1] {its
    // place} (Detacher.refresh), [2] its template, [3] its node in the system's list, [4] the source, [7] its
    // particles, [8] boolean[]: [1] retiring, [9] int[]: [0] emission carried over, [7] live particles.
    static final Object[] spawn(Object[] source, long time, PooledContext system, Context context, int check, Object[] emitter) {
        emitter[0] = system;
        // This must exist before Detacher.refresh runs at the end.
        emitter[1] = new Object[1];
        // The template is parsed again on every spawn; nothing here keeps it.
        emitter[2] = template(((int[]) source[2])[0]);
        Bucket node = new Bucket();
        node.items = emitter;
        emitter[3] = node;
        emitter[4] = source;
        emitter[7] = ZoneListFactory.create((byte) 0, new Object[2]);
        emitter[8] = new boolean[2];
        emitter[9] = new int[8];
        // Runs only after every slot above has been filled in.
        Detacher.refresh((byte) 0, emitter);
        return emitter;
    }

    // Emitter template `id` (group 0 of DefinitionLoader.archive): u8 n, then n times u8 index, s32 value of [2]
    // (else 0, but [5], [7], [35], [42] -1); u8 bits of [3]; then the id lists [0], [1], [4], each u8 count (0 none)
    // and u16 ids. [0] global effectors' force field ids, [1] constant forces' force field ids, [4] local effectors'
    // force field types; [3] boolean[8]: [3] level limits, [6] object collision, [7] gone below the ground;
    // [2] int[49]: emission (Updater.update) [0] particles per 1000 ticks, [1] life in ticks, [3] speed, [6] ARGB,
    // [9] size, [15] direction spread, [16] flags; warm-up [11] ticks; over the first [48] ticks of life the colour
    // changes by [17], [12], [43] (red, green, blue, 1/256 a tick) if [25] is not 0, over the first [41] the alpha by
    // [31]; over the first [2] the speed by [10] if [7] is not -1, over the first [13] the size by [4] if [5] is not
    // -1; damping [8] 1 by distance, 2 by its square, times [14]; level limits [35] upper, [42] lower (-1 the own).
    private static Object[] template(int id) {
        Object[] buffer = DefinitionLoader.read(0, id);
        int[] params = new int[49];
        // Set before the overrides, so a listed index can replace the -1.
        params[5] = params[7] = params[35] = params[42] = -1;
        // Only listed indices are stored; an index of 49 or more throws
        // ArrayIndexOutOfBoundsException.
        for (int n = ByteReader.read(0, buffer); n > 0; n--) {
            int index = ByteReader.read(0, buffer);
            params[index] = BitReader.readInt(buffer, false);
        }
        boolean[] flags = new boolean[8];
        int bits = ByteReader.read(0, buffer);
        for (int i = 0; i < 8; i++) {
            // Bit i of the byte gives flag i; for example, 0x48 sets [3] and [6].
            flags[i] = (bits >> i & 1) != 0;
        }
        Object[] template = new Object[7];
        // The three lists are read in stream order: [0], [1], then [4].
        template[0] = ids(buffer);
        template[1] = ids(buffer);
        template[2] = params;
        template[3] = flags;
        template[4] = ids(buffer);
        return template;
    }

    private static int[] ids(Object[] buffer) {
        int count = ByteReader.read(0, buffer);
        // A zero count gives null, not an empty array.
        if (count == 0) {
            return null;
        }
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            // Unsigned 16-bit ids, from 0 to 65535.
            ids[i] = BitReader.read(buffer, false);
        }
        return ids;
    }
}
