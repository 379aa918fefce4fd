/*
 * Ties a drawing surface to an AWT Canvas through native methods, keyed by nativeid. The
 * constructor creates the native side with ja, and updateSize and resizeTo push new sizes through
 * xa and YA. resizeTo takes the AWT tree lock and reports failures to handleError, which shares
 * one static timer across all instances. dispose and finalize release the native side, and dispose
 * zeroes nativeid so finalize does nothing afterwards.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;

final class CanvasSurface extends NativeSurface implements Drawable {

   private int height;
   private static long lastRepaintTime;
   private int width;


   /**
    * Returns 0 on success and -1 once handleError has handled the exception. A later success
    * clears timerStarted for every instance.
    */
   @Override
   final int resizeTo(int x, int y) {
      try {
         Object treeLock = this.canvas.getTreeLock();
         // Holding the tree lock keeps the size read and the native resize in step with AWT
         // layout.
         synchronized(treeLock) {
            Dimension size = this.canvas.getSize();
            this.YA(x, y, size.width, size.height);
            timerStarted = false;
            return 0;
         }
      } catch (Exception e) {
         this.handleError(e);
         return -1;
      }
   }

   /**
    * Stores the new size before the native call, then presents again only if the owner's current
    * surface is this one.
    */
   @Override
   final void updateSize(int width, int height) {
      try {
         this.width = width;
         this.height = height;
         this.xa(this.canvas, width, height);
         if(this.owner.getCurrent((byte)51) == this) {
            this.present();
         }

      } catch (RuntimeException e) {
         throw e;
      }
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   /**
    * A nonzero nativeid means dispose has not run, so the native side is released here.
    */
   @Override
   protected final void finalize() {
      try {
         if(this.nativeid != 0L) {
            NativeReleaser.release(this, (byte)26);
         }

      } catch (RuntimeException e) {
         throw e;
      }
   }

   @Override
   final boolean present() {
      this.owner.setCurrent(this);
      return true;
   }

   @Override
   public final int getWidth() {
      return this.width;
   }

   @Override
   final boolean isValid() {
      return true;
   }

   /**
    * Same as resizeTo(0, 0); only the canvas size matters to the outcome.
    */
   @Override
   final int refresh() {
      return this.resizeTo(0, 0);
   }

   private final native void ja(Scene owner, Canvas canvas, int width, int height);

   private final native void xa(Canvas canvas, int width, int height);

   private final native void YA(int x, int y, int width, int height);

   /**
    * Static, so one error window is shared by every surface.
    */
   private static boolean timerStarted = false;
   private Canvas canvas;
   private Scene owner;
   long nativeid;


   // Repaints during the first 30 seconds after an error, then gives up
   private final void handleError(Exception error) {
      // The first failure only starts the clock. Later failures within 30000 of that time request
      // a repaint, and after that the original message is rethrown.
      try {
         if(!timerStarted) {
            lastRepaintTime = Clock.now(true);
            timerStarted = true;
            return;
         }
      } catch (RuntimeException e) {
         throw e;
      }

      try {
         if(Clock.now(true) - lastRepaintTime < 30000L) {
            this.canvas.repaint();
            return;
         }
      } catch (RuntimeException e) {
         throw e;
      }

      throw new RuntimeException(error.getMessage());
   }

   /**
    * Releases natively through o(true) and then clears nativeid and the canvas, so finalize skips
    * the release.
    */
   @Override
   final void dispose() {
      try {
         if(this.owner.getCurrent((byte)75) == this) {
            this.isValid();
         }
      } catch (RuntimeException e) {
         throw e;
      }

      this.o(true);
      this.nativeid = 0L;
      this.canvas = null;
   }

   @Override
   public final native void o(boolean flag);

   CanvasSurface(Scene owner, Canvas canvas, int width, int height) {
      this.owner = owner;
      this.canvas = canvas;
      this.width = width;
      this.height = height;
      this.ja(owner, this.canvas, width, height);
   }
}
