/*
 * A plain record of two object bags, a byte array and a size, all set together by its one
 * constructor.
 */
package unnamed;

final class DataRecord {
    Object[] first;
    Object[] second;
    byte[] bytes;
    int size;

    DataRecord(Object[] first, Object[] second, byte[] bytes, int size) {
        this.first = first;
        this.second = second;
        this.bytes = bytes;
        this.size = size;
    }
}
