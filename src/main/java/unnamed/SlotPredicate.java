/*
 * Single-method test on a slot array, usable as a lambda.
 */
package unnamed;

interface SlotPredicate {
    boolean matches(Object[] slots);
}
