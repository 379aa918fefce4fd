/*
 * Reads one unsigned byte from ShortReader.table, or 0 when that table is null; a stored -1 reads
 * as 255.
 */
package unnamed;

final class LookupTable {
    static String name = null;
    static int[] values = new int[32];
    static Object[] cache = ObjectArrayFactory.create((byte) 50, 4, new Object[1], 2, 0, 4);

    static final int lookupByte(int row, int column) {
        return ShortReader.table != null ? ShortReader.table[row][column] & 0xff : 0;
    }
}
