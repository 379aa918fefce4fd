package unnamed;

final class ConstantFields {
    // The combiner's source "constant" (StateController.glSource).
    static Object[] constantSource = new Object[1];
}
