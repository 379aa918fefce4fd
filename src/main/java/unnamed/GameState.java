package unnamed;

final class GameState {
    static int timer;

    // How many entity ids Component.buffer holds (EventFlusher.flushEntries).
    static int entryCount;
}
