/*
 * Keeps a jaclib native memory buffer from the NativeHeap in slot 24 of a shared object array, and
 * replaces it on upload when needed.
 */
package unnamed;

import jaclib.memory.Buffer;
import jaclib.memory.heap.NativeHeap;

class NativeBuffer {
   Buffer buffer;
   private Object[] slots;

   // Reallocates from the native heap when the current buffer is missing or too small.
   final void upload(byte[] data, int size) {
      if (this.buffer == null || this.buffer.b() < size) {
         this.buffer = ((NativeHeap)this.slots[24]).a(size, false);
      }

      this.buffer.a(data, 0, 0, size);
   }

   NativeBuffer(Object[] slots, byte[] initialData, int size) {
      this.slots = slots;
      this.buffer = ((NativeHeap)this.slots[24]).a(size, false);
      // A null initialData leaves the new allocation without a copy.
      if (initialData != null) {
         this.buffer.a(initialData, 0, 0, size);
      }

   }

   /**
    * Wraps an existing buffer without allocating.
    */
   NativeBuffer(Object[] slots, Buffer buffer) {
      this.slots = slots;
      this.buffer = buffer;
   }
}
