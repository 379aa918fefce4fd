package unnamed;

/**
 * A static array, null until assigned.
 */
final class ResourceRegistry {

    // The processes the program has started, ended by Merger.closeAll.
    static Process[] handles;
}
