package unnamed;

final class FrameStore {
    // Frames released by StateController.reset: [0] the sentinel of the list.
    static Object[] frames = ArrayAllocator2.allocate(0, new Object[2]);
}
