package unnamed;

// The software renderer's mask: data [0] and [2] are int[] per row, handed to BaseRenderer.drawMasked.
final class TextureBatch extends RenderBatch {
    Object[] data;
}
