/*
 * Holds one shared static int, mode, which starts at zero.
 */
package unnamed;

final class CameraMode {
    static int mode;
}
