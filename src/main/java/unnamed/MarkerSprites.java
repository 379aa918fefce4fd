/*
 * Holds one shared static array of Rasterizers, null until something assigns it.
 */
package unnamed;

final class MarkerSprites {
    static Rasterizer[] sprites;
}
