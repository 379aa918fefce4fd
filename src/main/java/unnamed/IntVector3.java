/*
 * Groups three integer coordinates as a plain mutable holder with no behavior.
 */
package unnamed;

final class IntVector3 {
    int coordX;
    int coordZ;
    int coordY;
}
