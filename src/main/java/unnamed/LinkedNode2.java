/*
 * Mutable link node holding a next reference, a value and volatile state.
 */
package unnamed;

public class LinkedNode2 {
   public volatile int state;
   LinkedNode2 next;
   Object value;
   public volatile Object waiter;
   public int index;
   int hash;
   int flags;

   LinkedNode2() {
      this.state = 0;
   }
}
