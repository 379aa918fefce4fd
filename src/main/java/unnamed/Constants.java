/*
 * Holds one shared zero-length Object array that callers can reuse instead of allocating.
 */
package unnamed;

final class Constants {
    static final Object[] EMPTY = new Object[0];
}
