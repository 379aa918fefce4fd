/*
 * Holds one shared static array of int arrays, null until assigned.
 */
package unnamed;

final class TableHolder {
    static int[][] tables;
}
