package unnamed;

// The renderer of a length-6 framebuffer ([5][57]). Nothing in the files makes one.
interface RenderContext {

    // The identity ([0]) of the framebuffer now bound.
    Object state(byte check);
}
