package unnamed;

final class StepFlag {
    // 1 when the entity stepped in the last Tracker2.advance, else 0.
    static int value;
}
