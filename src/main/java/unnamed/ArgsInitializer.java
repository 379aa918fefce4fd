/*
 * Stores an ArrayHolder built from args into args[1] and returns that same array.
 */
package unnamed;

final class ArgsInitializer {
   final static Object[] initArgs(byte marker, Object[] args) {
      try {
         int guard = 50 % ((55 - marker) / 42);
         args[1] = new ArrayHolder(args);
         return args;
      } catch (RuntimeException ex) {
         throw ex;
      }
   }
}
