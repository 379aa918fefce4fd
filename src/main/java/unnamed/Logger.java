package unnamed;

final class Logger {

    // Appends the node at the end of the list (ArrayAllocator2's bag: [0] its sentinel).
    static final void log(Object[] list, LinkedNode node, int check) {
        // Inserting before the sentinel puts the node last; a node in another list moves here.
        node.insertBefore((LinkedNode) list[0]);
    }

    // Called by SampleMixer.mixSamples once a drained stream has left its list; what it records in the state
    // cannot be told from that caller.
    static final void log(int code, Object[] state) {
    }

    // The single sprite that FrameUpdater.ensureLoaded loads.
    static IndexedSprite frame;
}
