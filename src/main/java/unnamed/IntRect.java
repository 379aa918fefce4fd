/*
 * Plain holder for a rectangle's width, height and x and y offsets.
 */
package unnamed;

final class IntRect {
	int width;
    int height;

    int offsetX;
    int offsetY;

}
