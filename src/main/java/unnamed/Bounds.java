/*
 * Holds one shared static int, positionY, which starts at zero.
 */
package unnamed;

final class Bounds {
    static int positionY;
}
