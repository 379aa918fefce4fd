/*
 * Holds one object array, items, with no behaviour of its own.
 */
package unnamed;

final class SlotHolder2 {
   Object[] items;
}
