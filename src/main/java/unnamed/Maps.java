/*
 * Holds one shared static array of byte arrays, null until assigned.
 */
package unnamed;

final class Maps {
    static byte[][] files;
}
