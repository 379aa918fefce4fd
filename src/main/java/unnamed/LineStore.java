package unnamed;

/**
 * Holds at most 100 lines.
 */
final class LineStore {

    // The lines of the text last broken by LineBreaker.
    static String[] lines = new String[100];
}
