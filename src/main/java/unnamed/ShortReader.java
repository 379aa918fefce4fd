package unnamed;

final class ShortReader {
    static byte[][] table;
}
