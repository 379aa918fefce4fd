/*
 * Holds one static four-level Object array, table, which this class neither allocates nor fills.
 */
package unnamed;

final class ResourceTable {
    static Object[][][][] table;
}
