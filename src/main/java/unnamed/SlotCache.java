/*
 * Holds one shared slot array, built once when the class is initialized.
 */
package unnamed;

final class SlotCache {
    static Object[] placeholderSlots = SlotFactory.fillSlot(54, new Object[1], (byte) 104, -2);
}
