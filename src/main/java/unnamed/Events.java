package unnamed;

/**
 * post has an empty body, so posting has no effect.
 */
final class Events {

    // A scene variable changed; nothing in the program listens for it.
    static final void post(int scene, String first, String second, int value, String name, int check, String third) {
    }
}
