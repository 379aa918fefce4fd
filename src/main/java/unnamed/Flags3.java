package unnamed;

/**
 * A static field shared by all callers, null until something assigns it.
 */
final class Flags3 {

    // Descriptor of the message TextureState.updateTextures sends on idle connections.
    static Object[] current;
}
