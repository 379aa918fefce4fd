package unnamed;

final class ArrayHelper {

    // Reached from no path that MathUtil2.clearBytes can take (a value equal to both 0 and 1).
    static final void process(int check, boolean flag, int count, Object[] source, Object[][] target) {
    }
}
