package unnamed;

/**
 * Starts as an empty array, not null, before any definition loads.
 */
final class ForceFieldDefinitions {
    // The force field definitions loaded, in the order loaded.
    static Object[][] entries = new Object[0][];
}
