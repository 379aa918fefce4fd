package unnamed;

/**
 * One shared static int, read when updateFrame takes case 4.
 */
final class ModeFour {
    // The render queue mode of FrameUpdater.updateFrame case 4.
    static int value;
}
