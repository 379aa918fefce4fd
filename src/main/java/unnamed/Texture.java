package unnamed;

// A sprite plate texture of a font; fonts are made without them.
abstract class Texture {
}
