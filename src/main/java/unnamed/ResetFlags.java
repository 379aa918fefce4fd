/*
 * Keeps one static boolean shared across the package; it reads false until set.
 */
package unnamed;

final class ResetFlags {
    static boolean pending;
}
