package unnamed;

final class ConstantFields {
    // The combiner's source "constant" (StateController.checkArray).
    static Object[] constantSource = new Object[1];
}
