/*
 * Holds one shared static array of byte arrays, null until assigned.
 */
package unnamed;

final class MapTable {
    static byte[][] data;
}
