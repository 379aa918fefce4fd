/*
 * Holds shared static state: two ints that start at zero and a byte table that starts null.
 */
package unnamed;

final class Config {

    static int state;
    static int mode;
    static byte[][] data;
}
