package unnamed;

final class TextureFields {
    // The combiner's source "texture" (StateController.glSource).
    static Object[] textureSource = new Object[1];
}
