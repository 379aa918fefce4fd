package unnamed;

final class Frames {

    // The frame of a surface attached to a length-7 framebuffer: [0] the surface; null for none.
    static final Object[] open(boolean check, Tickable surface) {
        // Each call wraps the surface in a new one-slot record.
        return surface == null ? null : new Object[]{surface};
    }
}
