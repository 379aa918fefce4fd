package unnamed;

/**
 * Created once when the class loads, so every reset uses this same table.
 */
final class SharedArrays {
    // What StateController.reset takes back from the pending entries, by the key of each one's first task.
    static Object[] target = TableFactory.create(64, new Object[5], 23338);
}
