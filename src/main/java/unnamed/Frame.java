package unnamed;

// A node referring back to its record (TextureUploader2.prepareSlot, ArrayCreator.create).
final class Frame extends LinkedNode {
    /**
     * Set by the constructor; the node itself only adds the list links.
     */
    Object[] data;

    Frame(Object[] data) {
        this.data = data;
    }
}
