/*
 * Linked node that carries a count.
 */
package unnamed;

abstract class SizedNode extends LinkedNode {
   int count;
}
