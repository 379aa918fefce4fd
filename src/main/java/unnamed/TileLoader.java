package unnamed;

final class TileLoader {

    // Reached only from CacheLoader.resetState's odd length test: what it loads cannot be told.
    static final void loadTiles(byte check) {
        throw new UnsupportedOperationException();
    }
}
