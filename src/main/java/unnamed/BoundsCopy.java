/*
 * Four integer edges of a rectangle; the copy constructor duplicates all four from another
 * instance.
 */
package unnamed;

final class BoundsCopy {

    int left;
    int bottom;
    int top;
    int right;

    BoundsCopy(BoundsCopy other) {
        left = other.left;
        bottom = other.bottom;
        top = other.top;
        right = other.right;
    }

    BoundsCopy() {
    }
}
