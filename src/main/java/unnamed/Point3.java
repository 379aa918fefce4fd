/*
 * Plain holder for an integer 3D point.
 */
package unnamed;

final class Point3 {

    int y;
    int z;
    int x;
}
