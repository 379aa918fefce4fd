/*
 * Gives a slot a one-int array at [1], unless it already has one.
 */
package unnamed;

final class SlotReset {

    static final void clear(Object[] slot, byte check) {
        if (slot[1] == null) {
            slot[1] = new int[1];
        }
    }
}
