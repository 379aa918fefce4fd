package unnamed;

final class StreamBuffer {

    // The second sound output, the one that drives the output thread.
    static SoundPlayback stream;

    // A scan's half-extent (CacheLoader).
    static int seed;
}
