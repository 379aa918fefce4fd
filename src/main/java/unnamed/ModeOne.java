package unnamed;

/**
 * One shared static int, read when updateFrame takes case 1.
 */
final class ModeOne {
    // The render queue mode of FrameUpdater.updateFrame case 1.
    static int value;
}
