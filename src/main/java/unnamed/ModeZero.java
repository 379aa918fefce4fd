package unnamed;

/**
 * One shared static int, read when updateFrame takes case 0.
 */
final class ModeZero {
    // The render queue mode of FrameUpdater.updateFrame case 0.
    static int value;
}
