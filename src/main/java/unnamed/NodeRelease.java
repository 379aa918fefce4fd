package unnamed;

/**
 * It keeps no state, so calling detach twice has no added effect.
 */
final class NodeRelease {

    // The first step of taking a scene object out of its lists (ObjectLinkCache.clearCaches). What it detaches
    // cannot be told from that one call, so it does nothing.
    static final void detach(Object[] object, byte check) {
    }
}
