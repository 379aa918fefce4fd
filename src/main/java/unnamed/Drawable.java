/*
 * Declares a single method, o, that takes a boolean enabled flag.
 */
package unnamed;

interface Drawable {
    void o(boolean enabled);
}
