/*
 * Holds the static cycles counter, one value shared program-wide.
 */
package unnamed;

final class CycleCounter {
    static int cycles;
}
