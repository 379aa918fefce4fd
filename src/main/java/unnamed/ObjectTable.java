/*
 * Keeps one shared static int[][]; it is null until assigned, and its rows may differ in length.
 */
package unnamed;

final class ObjectTable {
    static int[][] counts;
}
