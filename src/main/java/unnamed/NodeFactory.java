package unnamed;

final class NodeFactory {

    // An int node: [0] a ShaderState over the bag, [1] int[]{value}.
    static final Object[] create(int value, Object[] bag, boolean check) {
        // Overwrites [0] and [1] and returns the same bag, not a copy.
        bag[0] = new ShaderState(bag);
        bag[1] = new int[]{value};
        return bag;
    }

    // The entry of an effector source (Object[3]: [2] int[]: x, z, y, [4] force field id) in the particle system:
    // [0] the source, [1] its force field (Tables.lookup), [2] its Settings node, [3] float[] direction x, z,
    // [4] int[] position x, z, y (Keeper.keep).
    static final Object[] newEntry(Object[] entry, Object[] source, int check, PooledContext system) {
        entry[0] = source;
        entry[1] = Tables.lookup((byte) 26, ((int[]) source[2])[4]);
        Settings node = new Settings();
        node.value = entry;
        entry[2] = node;
        // A null lookup result throws here, and the force field's int[] needs at least 12 entries.
        int[] field = (int[]) ((Object[]) entry[1])[0];
        entry[3] = new float[]{field[11], field[7]};
        entry[4] = new int[3];
        // Keeper.keep runs last, once slots [0] to [4] are all set.
        Keeper.keep(entry, false);
        return entry;
    }
}
