/*
 * Angle offset that MapMarker.draw adds to the camera yaw unless the mode is 1.
 */
package unnamed;

final class MapRotation {
    static int offset;
}
