package unnamed;

/**
 * Read once when the class loads; a later change to CacheRegistry.slot24 is not seen here.
 */
final class Constants2 {

    // Descriptor of the message NetworkSession.sendRequest sends: the one with a byte length (size -1).
    static Object[] requestDescriptor = CacheRegistry.slot24;
}
