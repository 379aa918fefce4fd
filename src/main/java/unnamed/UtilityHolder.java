/*
 * The constructor always throws Error, so the class cannot be instantiated.
 */
package unnamed;

final class UtilityHolder {

   final void doNothing() {}

   private UtilityHolder() throws Throwable {
      throw new Error();
   }
}
