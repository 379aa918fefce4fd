package unnamed;

final class Mode {

    // The mode in which CacheRegistry.register uses the second list of each pair.
    static int selected;
}
