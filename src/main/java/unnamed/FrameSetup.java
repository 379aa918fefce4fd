package unnamed;

final class FrameSetup {

    // A world map area's section (Display.init): [1] its int[9] of level and corners.
    static final void init(int check, Object[] section) {
        // Replaces any earlier array; all nine values start at zero.
        section[1] = new int[9];
    }
}
