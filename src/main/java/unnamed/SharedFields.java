package unnamed;

final class SharedFields {
    static int optionByte;
    // The combiner's source "previous" (StateController.checkArray).
    static Object[] previousSource = new Object[1];
}
