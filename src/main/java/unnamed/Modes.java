package unnamed;

/**
 * The list is built once when the class loads, and every user shares it.
 */
final class Modes {
    // The particle systems in use (a Drawable2 list); the client ticks and draws them.
    static Object[] list = ZoneListFactory.create((byte) 0, new Object[2]);
}
