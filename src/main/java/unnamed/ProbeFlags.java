package unnamed;

/**
 * Starts false, and nothing in this class clears it.
 */
final class ProbeFlags {

    // Set by ObjectBuilder.sendLogin on packet shapes it never builds.
    static boolean triggered;
}
