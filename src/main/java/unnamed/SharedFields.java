package unnamed;

/**
 * previousSource starts as a one-slot array whose slot is null.
 */
final class SharedFields {
    static int optionByte;
    // The combiner's source "previous" (StateController.glSource).
    static Object[] previousSource = new Object[1];
}
