/*
 * Adds a tick callback on top of the Dimensioned contract.
 */
package unnamed;

interface Resettable extends Dimensioned {
   void tick();
}
