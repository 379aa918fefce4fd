/*
 * Holds one shared static int, which starts at zero.
 */
package unnamed;

final class Stats {

    static int flushCount;
}
