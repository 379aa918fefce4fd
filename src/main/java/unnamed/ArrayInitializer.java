package unnamed;

final class ArrayInitializer {

    // Gives sprite data its float[] at [1] and int[] at [3] (RenderUtil.buildSpriteData).
    static final void init(int check, Object[] data) {
        // Existing arrays are kept, so their values survive repeat calls.
        if (data[1] == null) {
            data[1] = new float[1];
        }
        if (data[3] == null) {
            data[3] = new int[2];
        }
    }

    // A constant record of three ints.
    static final Object[] create(int first, int second, Object[] record, int third) {
        record[0] = new int[]{first, second, third};
        return record;
    }

    // A constant record of two ints (NetworkSession.state).
    static final Object[] create(int first, Object[] record, byte check, int second) {
        // Stored as first then second, though second is the last argument.
        record[0] = new int[]{first, second};
        return record;
    }
}
