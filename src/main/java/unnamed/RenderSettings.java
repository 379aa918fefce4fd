/*
 * Keeps one static int shared across the package; it starts at 0 until assigned.
 */
package unnamed;

final class RenderSettings {
    static int current;
}
