package unnamed;

final class Sources {
    // The archive whose groups are the map-region files, found by name (CacheLoader.resetState).
    static Object[] file;
}
