package unnamed;

final class WidthCalculator {

    // The width of a WorkerTask attachment; where its bag keeps it cannot be told.
    static final int calculate(int check, Object[] state) {
        throw new UnsupportedOperationException();
    }
}
