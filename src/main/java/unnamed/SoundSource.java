/*
 * Base for sound nodes that render into an int buffer when active, advance otherwise, and expose
 * their children.
 */
package unnamed;

abstract class SoundSource extends LinkedNode {
   SizedNode owner;
   int maxValue() {
      return 255;
   }

   final void process(int[] buffer, int offset, int length) {
      if (this.active) {
         this.fill(buffer, offset, length);
      } else {
         this.skip(length);
      }

   }

   abstract void fill(int[] buffer, int offset, int length);

   abstract void skip(int length);

   abstract SoundSource firstChild();

   abstract SoundSource nextChild();

   abstract int size();

   /**
    * This is volatile, so a change made on another thread is seen by process.
    */
   volatile boolean active = true;
   SoundSource parent;
   int depth;

   protected SoundSource() {}
}
