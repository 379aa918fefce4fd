package unnamed;

// The node of an effector entry (NodeFactory.newEntry) in its particle system's list; value is the entry. A global
// effector is also kept in ForceFieldTable, under a second node (ClockSync.register).
final class Settings extends Node {
    // The selected area of the world map; -1 none.
    static int selection;
    // Its node in ForceFieldTable, or null.
    Settings registration;

    final boolean isRegistered(int check) {
        // True only while a ForceFieldTable node is held.
        return registration != null;
    }

    /**
     * Once registration is null, calling this again does nothing.
     */
    final void unregister(int check) {
        if (registration != null) {
            registration.unlink(0);
            // Clearing the field makes isRegistered false afterwards.
            registration = null;
        }
    }
}
