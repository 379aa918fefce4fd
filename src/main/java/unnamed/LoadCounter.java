/*
 * Holds one shared static int, zero until something assigns it.
 */
package unnamed;

final class LoadCounter {
    static int value;
}
