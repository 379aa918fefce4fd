package unnamed;

final class ElementFrames {

    // The frame of a surface attached to a length-6 framebuffer: [0] the surface; null for none.
    static final Object[] open(Element surface, int check) {
        // A new one-slot frame on each call; null in gives null out.
        return surface == null ? null : new Object[]{surface};
    }
}
