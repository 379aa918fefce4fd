package unnamed;

/**
 * Its length is the flush threshold: up to 1000 names per call.
 */
final class IdBuffer {

    // GL names gathered for one glDelete* call; GlDeleter flushes it at 1000.
    static int[] ids = new int[1000];
}
