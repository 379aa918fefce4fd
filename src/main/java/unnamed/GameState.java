package unnamed;

final class GameState {
    static int timer;
}
