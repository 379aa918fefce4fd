package unnamed;

final class Timing {
    static int cycle;
}
