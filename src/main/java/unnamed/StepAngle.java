package unnamed;

/**
 * A step along +z gives 0, and a step along +x gives 4096.
 */
final class StepAngle {
    // The direction of the entity's last step (16384 to a turn), or -1 when it did not step (Tracker2.advance).
    static int value;
}
