package unnamed;

final class StreamBuffer {
    static int seed;
}
