package unnamed;

/**
 * Made once, when the class is first loaded, and shared program-wide.
 */
final class ForceFieldTable {
    // The global effectors' entries (ClockSync.register) by force field id.
    static Object[] entries = TableFactory.create(32, new Object[5], 23338);
}
