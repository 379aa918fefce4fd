/*
 * Mutable record of int, short and byte fields, with no methods.
 */
package unnamed;

final class SpriteHeader {
	int width;
	short height;
	int originX;
	int originY;
	short flags;
	int offset;
	short pitch;
	short depth;
	int index = 0;
	short layer;
	byte mode;
}
