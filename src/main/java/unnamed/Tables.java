package unnamed;

final class Tables {

    // Force field `id` (DefinitionLoader), loading it first if need be.
    static final Object[] lookup(byte check, int id) {
        // Runs first so the entry is in DefinitionCache.table for the find.
        DefinitionLoader.ensureLoaded(check, id);
        return ForceFieldDefinitions.entries[((int[]) ((ShaderState) EntryLookup.find(-5561, id, DefinitionCache.table)).data[1])[0]];
    }
}
