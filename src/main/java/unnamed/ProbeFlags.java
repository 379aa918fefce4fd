package unnamed;

final class ProbeFlags {

    // Set by ObjectBuilder.runSequence on packet shapes it never builds.
    static boolean triggered;
}
