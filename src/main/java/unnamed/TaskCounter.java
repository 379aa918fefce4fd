/*
 * Holds one shared static int, zero until assigned.
 */
package unnamed;

final class TaskCounter {
    static int value;
}
