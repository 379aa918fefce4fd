package unnamed;

// A sprite the renderer keeps to draw from.
abstract class RenderBatch {
}
