/*
 * Holds a buffer and a saved buffer with two flags; it is ready to use only while active and not
 * locked.
 */
package unnamed;

final class RenderBuffer {

   boolean active;
   Object[] buffer;
   Object[] savedBuffer;
   boolean locked;


   /**
    * Returns the saved buffer to the pool and marks the buffer inactive, without changing the
    * buffer fields.
    */
   final void reset() {
      if(this.savedBuffer != null) {
         BufferPool.release(this.savedBuffer, (byte)115);
      }

      this.active = false;
   }

   final boolean isReady() {
      return this.active && !this.locked;
   }

   RenderBuffer(boolean locked) {
      this.locked = locked;
   }
}
