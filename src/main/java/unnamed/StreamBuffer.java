package unnamed;

final class StreamBuffer {

    // The second sound output, the one that drives the output thread.
    static SoundPlayback stream;

    // A scan's half-extent in x (CacheLoader; ScanRange.radiusY is the one in y).
    static int radiusX;
}
