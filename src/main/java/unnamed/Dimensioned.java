/*
 * Width and height accessors.
 */
package unnamed;

interface Dimensioned {

   public abstract int getHeight();

   public abstract int getWidth();
}
