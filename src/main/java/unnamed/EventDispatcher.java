package unnamed;

final class EventDispatcher {

    // Sweeps a cache with the given age (GlDeleter, ArchiveStore, EventFlusher). The cache's layout is not
    // known from its callers, so nothing is swept yet.
    static final void dispatch(int check, int age, Object[] cache) {
    }
}
