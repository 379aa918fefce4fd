/*
 * Draws a padded sprite as a parallelogram given by three screen corners, with the per-frame
 * geometry kept in static fields that concrete subclasses read. computeEdges insets the corners by
 * the padding, takes the bounding box of all four corners and clips it to the clip array in
 * drawState[7]. It then fills the shared fields with the start pixel, the row stride and the
 * fixed-point texture gradients. drawTransformedCore and drawMapped call computeEdges first and
 * then hand off to the abstract blitRow or drawMasked. Because the fields are static, a second
 * computeEdges on any instance overwrites them before the first draw has read them. fillPolygon
 * tiles the sprite over a rectangle under a temporary clip.
 */
package unnamed;

/**
 * The padding (padLeft, padTop, padRight, padBottom) surrounds an inner image of innerWidth by
 * height, and getWidth2/getHeight2 give the padded totals.
 */
abstract class BaseRenderer extends Rasterizer {

   private static int alphaInv;
   /**
    * Gradient fields are in 1/4096 texel per pixel and are written only by computeEdges.
    */
   static int uStepX;
   static int colorArgb;
   /**
    * Reusable four-slot copy of the clip, allocated on first use by fillPolygon.
    */
   private int[] bounds;
   int padRight;
   static int uStepY;
   static int negatedHeight;
   static int redComp;
   static int vLeft;
   static int vTop;


   /**
    * The drawLine variants share one signature, and their behaviour is left wholly to subclasses.
    */
   abstract void drawLineA(int x, int y, float factor, int width, int height, int color, int alpha, int offsetX, int offsetY, boolean blend);

   abstract void drawLineB(int x, int y, float factor, int width, int height, int color, int alpha, int offsetX, int offsetY, boolean blend);

   /**
    * Fails with IllegalStateException while drawState is locked, and draws nothing when the
    * clipped box is empty. Modes 0 and 2 precompute colour terms before blitRow runs. Mode 0
    * splits the colour: for 0x80FF8040, alphaVal is 128, alphaInvBlend is 128, and red, green and
    * blue are 255, 128 and 64. Mode 2 scales red and blue together in one masked multiply and
    * green in another. For 0x80FF0000, alphaInv is 128, the red/blue product 0x7F800000 masks to
    * 0x7F000000, and the shift gives blendColor 0x007F0000. Mode 1 sets only colorArgb. A variant
    * other than 0 to 2, or a mode other than 0 to 3, draws nothing.
    */
   @Override
   final void drawTransformedCore(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, int color, int variant, int flags) {
      try {
         if(RasterContext.isLocked(this.drawState)) {
            throw new IllegalStateException();
         } else if(!this.computeEdges(x0, y0, x1, y1, x2, y2)) {
            return;
         } else {
            try {
               colorArgb = color;
               if(blendMode != 1) {
                  // Taken for every mode except 1, so modes 0, 2 and 3 all get alphaVal and
                  // alphaInvBlend.
                  alphaVal = color >>> 24;
                  alphaInvBlend = 256 - alphaVal;
                  if(blendMode == 0) {
                     redComp = (color & 16711680) >> 16;
                     greenComp = (color & '\uff00') >> 8;
                     blueComp = color & 255;
                  } else if(blendMode == 2) {
                     alphaSrc = color >>> 24;
                     alphaInv = 256 - alphaSrc;
                     blendColor = ((color & 16711935) * alphaInv & -16711936 | (color & '\uff00') * alphaInv & 16711680) >>> 8;
                  }
               }

               try {
                  if(blendMode == 1) {
                     if(variant == 0) {
                        this.blitRow(1, 0);
                     } else if(variant == 1) {
                        this.blitRow(1, 1);
                     } else if(variant == 2) {
                        this.blitRow(1, 2);
                     }

                     return;
                  }
               } catch (IllegalStateException e) {
                  throw e;
               }

               try {
                  if(blendMode == 0) {
                     if(variant == 0) {
                        this.blitRow(0, 0);
                     } else if(variant == 1) {
                        this.blitRow(0, 1);
                     } else if(variant == 2) {
                        this.blitRow(0, 2);
                     }

                     return;
                  }
               } catch (IllegalStateException e) {
                  throw e;
               }

               try {
                  if(blendMode == 3) {
                     if(variant == 0) {
                        this.blitRow(3, 0);
                     } else if(variant == 1) {
                        this.blitRow(3, 1);
                     } else if(variant == 2) {
                        this.blitRow(3, 2);
                     }

                     return;
                  }
               } catch (IllegalStateException e) {
                  throw e;
               }

               if(blendMode == 2) {
                  if(variant == 0) {
                     this.blitRow(2, 0);
                  } else if(variant == 1) {
                     this.blitRow(2, 1);
                  } else if(variant == 2) {
                     this.blitRow(2, 2);
                  }

               }
            } catch (IllegalStateException e) {
               throw e;
            }
         }
      } catch (IllegalStateException e) {
         throw e;
      }
   }

   /**
    * The mode and variant values passed here match the blendMode and variant received by
    * drawTransformedCore.
    */
   abstract void blitRow(int mode, int variant);

   abstract void drawLineC(int x, int y, float factor, int width, int height, int color, int alpha, int offsetX, int offsetY, boolean blend);

   abstract void drawLineD(int x, int y, float factor, int width, int height, int color, int alpha, int offsetX, int offsetY, boolean blend);

   abstract void drawLineE(int x, int y, float factor, int width, int height, int color, int alpha, int offsetX, int offsetY, boolean blend);

   @Override
   abstract void drawLineSegment(int x, int y, int effect, int color, int mode);

   /**
    * Padded height, used as the tile height in fillPolygon.
    */
   @Override
   final int getHeight2() {
      return this.padTop + this.height + this.padBottom;
   }

   /**
    * Needs a TextureBatch and passes its data[2] as the mask and data[0] as the offsets. The
    * target y works out to the clipped bottom minus offsetY. For example, top 10 and bottom 30
    * give minY 10 and negatedHeight -20, so y = -offsetY - (-20 - 10) = 30 - offsetY.
    */
   @Override
   final void drawMapped(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, RenderBatch batch, int offsetX, int offsetY) {
      try {
         if(RasterContext.isLocked(this.drawState)) {
            throw new IllegalStateException();
         } else if(!this.computeEdges(x0, y0, x1, y1, x2, y2)) {
            return;
         } else {
            Object[] data = null == batch?null:((TextureBatch)batch).data;
            int x = minX - offsetX;
            int y = -offsetY - (negatedHeight - minY);
            this.drawMasked((int[])data[2], (int[])data[0], x, y);
         }
      } catch (IllegalStateException e) {
         throw e;
      }
   }

   /**
    * Covers the region with whole padded tiles, rounding the counts up. Width 100 with a tile
    * width of 32 gives (100 + 31) / 32 = 4 columns, and the clip cuts the fourth tile off at x +
    * width. A padded size of zero makes the division fail.
    */
   @Override
   final void fillPolygon(int x, int y, int width, int height, int effect, int color, int mode) {
      try {
         if(RasterContext.isLocked(this.drawState)) {
            throw new IllegalStateException();
         } else {
            if(null == this.bounds) {
               this.bounds = new int[4];
            }

            // Saves the current clip so it can be put back once the tiles are drawn.
            RasterContext.getClip(this.drawState, this.bounds);
            // Keeps the clip's left (index 4) and top (index 14) and sets the right and bottom
            // edges to the region's end.
            RasterContext.setClip(this.drawState, ((int[])((int[])this.drawState[7]))[4], ((int[])((int[])this.drawState[7]))[14], x + width, y + height);
            int tileWidth = this.getWidth2();
            int tileHeight = this.getHeight2();
            int columns = (width + tileWidth - 1) / tileWidth;
            int rows = (height + tileHeight - 1) / tileHeight;

            try {
               for(int row = 0; rows > row; ++row) {
                  int rowOffset = row * tileHeight;

                  for(int column = 0; columns > column; ++column) {
                     this.drawLineSegment(x + column * tileWidth, y + rowOffset, effect, color, mode);
                  }
               }
            } catch (IllegalStateException e) {
               throw e;
            }

            // Runs only when no exception is thrown, so a failing tile leaves the temporary clip
            // in place.
            RasterContext.restoreClip(this.drawState, this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[3]);
         }
      } catch (IllegalStateException e) {
         throw e;
      }
   }

   abstract void drawLineG(int x, int y, float factor, int width, int height, int color, int alpha, int offsetX, int offsetY, boolean blend);

   abstract void drawLineF(int x, int y, float factor, int width, int height, int color, int alpha, int offsetX, int offsetY, boolean blend);

   static int greenComp;
   static int pixelStart;
   private static int minY;
   int padTop;
   static int vStepY;
   static int negatedWidth;
   private static int shiftY;
   static int alphaVal;
   static int blendColor;
   static int vStepX;
   private static int minX;
   int height;
   private static int startX;
   static int uLeft;
   /**
    * Slot 7 holds the clip array: index 0 is right, 4 left, 8 bottom, 14 top and 18 the row
    * stride.
    */
   Object[] drawState;
   static int uTop;
   static int blueComp;
   private static int alphaSrc;
   static int rowStride;
   int padBottom;
   static int alphaInvBlend;
   int padLeft;
   int innerWidth;


   static {
      greenComp = 0;
      redComp = 0;
      alphaInv = 0;
      alphaVal = 0;
      blendColor = 0;
      blueComp = 0;
      alphaSrc = 0;
      alphaInvBlend = 0;
   }

   @Override
   final void drawPixels(int[] padding) {
      padding[0] = this.padLeft;
      padding[1] = this.padTop;
      padding[2] = this.padRight;
      padding[3] = this.padBottom;
   }

   @Override
   abstract void drawSpriteAt(int x, int y, RenderBatch batch, int offsetX, int offsetY);

   @Override
   final int getWidth2() {
      return this.padLeft + this.innerWidth + this.padRight;
   }

   abstract void drawLineH(int x, int y, float factor, int width, int height, int color, int alpha, int offsetX, int offsetY, boolean blend);

   @Override
   final int getClipMode() {
      return this.height;
   }

   /**
    * Only stores the padding; the next computeEdges applies it.
    */
   @Override
   final void fillRect(int padLeft, int padTop, int padRight, int padBottom) {
      this.padLeft = padLeft;
      this.padTop = padTop;
      this.padRight = padRight;
      this.padBottom = padBottom;
   }

   @Override
   final int getDepth() {
      return this.innerWidth;
   }

   @Override
   abstract void drawRectCore(int x, int y, int width, int height, int effect, int color, int mode, int variant);

   /**
    * Implemented by subclasses; drawMapped supplies its arguments.
    */
   abstract void drawMasked(int[] mask, int[] offsets, int x, int y);

   // Computes the clipped bounding box and texture gradients of the parallelogram spanned by the three corners
   private final boolean computeEdges(float x0, float y0, float x1, float y1, float x2, float y2) {
      int fullWidth = this.padLeft + this.innerWidth + this.padRight;
      int fullHeight = this.padTop + this.height + this.padBottom;

      try {
         // The inset is skipped when all padding is zero, which is the case right after
         // construction. Otherwise each corner moves inward by whole padded texels along the two
         // edge directions. For example, with padLeft 1, inner 8, padRight 1, x0 0 and x1 20,
         // acrossX is 2, so x0 becomes 2 and x1 becomes 18.
         if(fullWidth != this.innerWidth || fullHeight != this.height) {
            float acrossX = (x1 - x0) / (float)fullWidth;
            float acrossY = (y1 - y0) / (float)fullWidth;
            float downX = (x2 - x0) / (float)fullHeight;
            float downY = (y2 - y0) / (float)fullHeight;
            float topX = downX * (float)this.padTop;
            float topY = downY * (float)this.padTop;
            float leftX = acrossX * (float)this.padLeft;
            float leftY = acrossY * (float)this.padLeft;
            float rightX = -acrossX * (float)this.padRight;
            float rightY = -acrossY * (float)this.padRight;
            float bottomX = -downX * (float)this.padBottom;
            float bottomY = -downY * (float)this.padBottom;
            x0 += leftX + topX;
            y0 += leftY + topY;
            x1 += rightX + topX;
            y1 += rightY + topY;
            x2 += leftX + bottomX;
            y2 += leftY + bottomY;
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      // Fourth corner, opposite corner 0. The x and y forms add the same edge vectors in a
      // different order.
      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      float right;
      float left;
      if(x0 < x1) {
         left = x0;
         right = x1;
      } else {
         left = x1;
         right = x0;
      }

      if(x2 < left) {
         left = x2;
      }

      if(x3 < left) {
         left = x3;
      }

      if(x2 > right) {
         right = x2;
      }

      if(x3 > right) {
         right = x3;
      }

      float bottom;
      float top;
      if(y0 < y1) {
         top = y0;
         bottom = y1;
      } else {
         top = y1;
         bottom = y0;
      }

      if(y2 < top) {
         top = y2;
      }

      if(y3 < top) {
         top = y3;
      }

      if(y2 > bottom) {
         bottom = y2;
      }

      if(y3 > bottom) {
         bottom = y3;
      }

      // Clamps the box to the clip: left to index 4, right to 0, top to 14 and bottom to 8.
      if(left < (float)((int[])((int[])this.drawState[7]))[4]) {
         left = (float)((int[])((int[])this.drawState[7]))[4];
      }

      if(right > (float)((int[])((int[])this.drawState[7]))[0]) {
         right = (float)((int[])((int[])this.drawState[7]))[0];
      }

      if(top < (float)((int[])((int[])this.drawState[7]))[14]) {
         top = (float)((int[])((int[])this.drawState[7]))[14];
      }

      if(bottom > (float)((int[])((int[])this.drawState[7]))[8]) {
         bottom = (float)((int[])((int[])this.drawState[7]))[8];
      }

      // Width and height are kept negative. A result of zero or above means the box is empty after
      // clipping, so nothing is drawn.
      float negativeWidth = left - right;

      try {
         if(negativeWidth >= 0.0F) {
            return false;
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      float negativeHeight = top - bottom;

      try {
         if(negativeHeight >= 0.0F) {
            return false;
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      rowStride = ((int[])((int[])this.drawState[7]))[18];
      // Offset of the top-left clipped pixel in the row-major target, with top truncated before
      // the multiply.
      pixelStart = (int)((int)top * rowStride + left);
      float determinant = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
      float swappedDeterminant = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
      // u and v in 1/4096 texel: their steps per pixel along x and y; uTop, vTop at the top row's centre column,
      // and uLeft, vLeft their change from that column to the left edge
      uStepX = (int)((y2 - y0) * 4096.0F * (float)this.innerWidth / determinant);
      vStepX = (int)((y1 - y0) * 4096.0F * (float)this.height / swappedDeterminant);
      uStepY = (int)((x2 - x0) * 4096.0F * (float)this.innerWidth / swappedDeterminant);
      vStepY = (int)((x1 - x0) * 4096.0F * (float)this.height / determinant);
      // Distance in 1/16 pixel from the parallelogram's centre to the centre of the first pixel,
      // so the +8 adds half a pixel. For example, left 10 with a centre x of 20 gives 160 + 8 -
      // 320 = -152.
      startX = (int)(left * 16.0F + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
      shiftY = (int)(top * 16.0F + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
      // Centre texel in 12-bit fixed point, moved by the vertical distance times the per-row step,
      // shifted back from 1/16 units.
      uTop = (this.innerWidth >> 1 << 12) + (shiftY * uStepY >> 4);
      vTop = (this.height >> 1 << 12) + (shiftY * vStepY >> 4);
      uLeft = startX * uStepX >> 4;
      vLeft = startX * vStepX >> 4;
      // Integer box start and negative extents, read by drawMapped and by subclasses.
      minX = (int)left;
      negatedWidth = (int)negativeWidth;
      minY = (int)top;
      negatedHeight = (int)negativeHeight;
      return true;
   }

   /**
    * Padding starts at zero, so the padded size equals the inner size until fillRect is called.
    */
   BaseRenderer(Object[] drawState, int innerWidth, int height) {
      this.drawState = drawState;
      this.innerWidth = innerWidth;
      this.height = height;
   }
}
