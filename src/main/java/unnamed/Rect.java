/*
 * Plain holder for the four integer edges of a rectangle.
 */
package unnamed;

final class Rect {
    int right;
    int bottom;
    int left;
    int top;
}
