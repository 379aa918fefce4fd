package unnamed;

/**
 * One shared static value, so every reader sees the same mode.
 */
final class Mode {

    // The mode under which scene objects go to the second of their lists (CacheRegistry.register).
    static int selected;
}
