/*
 * Keeps one static int shared across the package; it reads 0 until assigned.
 */
package unnamed;

final class PoolCursor {
    static int index;
}
