package unnamed;

/**
 * One shared static int, read when updateFrame takes case 2.
 */
final class ModeTwo {
    // The render queue mode of FrameUpdater.updateFrame case 2.
    static int value;
}
