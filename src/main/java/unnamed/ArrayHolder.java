/*
 * Holds an Object array as a LinkedNode, storing the given reference as is.
 */
package unnamed;

final class ArrayHolder extends LinkedNode {

    Object[] slots;

    ArrayHolder(Object[] slots) {
        try {
            this.slots = slots;
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
