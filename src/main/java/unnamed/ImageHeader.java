/*
 * Holds an image's size, stride, flags and origin; offset starts at -1.
 */
package unnamed;

final class ImageHeader {
   short width;
   int offset = -1;
   short height;

   short stride;

   byte flags;

   short originX;
   short originY;

}
