/*
 * Holds one shared static int array, null until something assigns it.
 */
package unnamed;

final class IndexTable {
    static int[] ids;
}
