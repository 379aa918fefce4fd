package unnamed;

/**
 * One shared static int, read when updateFrame takes case 3.
 */
final class ModeThree {
    // The render queue mode of FrameUpdater.updateFrame case 3.
    static int value;
}
