/*
 * Holds one shared static table of byte arrays, null until assigned.
 */
package unnamed;

final class Archive {
    static byte[][] files;
}
