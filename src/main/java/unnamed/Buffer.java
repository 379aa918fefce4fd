package unnamed;

final class Buffer {

    // Loaded entries; [index][0] is drawn as an Object[][] (TextureUploader.drawSprite, LayerRenderer).
    static Object[][] entries;
}
