package unnamed;

final class EventDispatcher {

    // Sweeps a cache kept by Sync.sync (GlDeleter, ArchiveStore, EventFlusher): each value ages by one sweep,
    // and one not looked up for more than `age` sweeps is dropped.
    static final void dispatch(int check, int age, Object[] cache) {
        for (LinkedNode node = ArrayPool.firstNode(cache, (byte) 123); node != null; node = (LinkedNode) MathUtil2.nextNode(cache, 0)) {
            // The counter at values[1][0] grows by one per sweep. With age 2, a value left alone
            // survives two sweeps and is dropped on the third.
            if (++((int[]) ((ValueHolder) node).values[1])[0] > age) {
                node.unlink(0);
            }
        }
    }
}
