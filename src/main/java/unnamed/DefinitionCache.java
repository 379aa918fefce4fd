package unnamed;

/**
 * DefinitionLoader only ever adds to this table, so an id, once loaded, stays loaded.
 */
final class DefinitionCache {
    // Force field ids loaded (DefinitionLoader), each to an int node of its index in ForceFieldDefinitions.entries.
    static Object[] table = TableFactory.create(64, new Object[5], 23338);
}
