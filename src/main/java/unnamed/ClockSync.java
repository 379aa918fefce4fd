package unnamed;

final class ClockSync {

    // Called by RenderUtil.patchBytes; what it syncs is not known from that caller.
    static final void sync(int check) {
    }

    // Keeps the effector's node in ForceFieldTable under its force field id, through a second node.
    static final void register(Settings node, int category, int kind, int id) {
        // ForceFieldTable gets its own node, which node.registration then points to.
        Settings registration = new Settings();
        // The value is copied now; later changes to node.value do not reach the registration.
        registration.value = node.value;
        EntryStore.put(ForceFieldTable.entries, registration, id, (byte) 0);
        node.registration = registration;
    }
}
