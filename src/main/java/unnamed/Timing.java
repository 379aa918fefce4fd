/*
 * Holds one shared static int, zero until assigned.
 */
package unnamed;

final class Timing {
    static int positionX;
}
