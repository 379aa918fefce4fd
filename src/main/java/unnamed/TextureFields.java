package unnamed;

final class TextureFields {
    // The combiner's source "texture" (StateController.checkArray).
    static Object[] textureSource = new Object[1];
}
