package unnamed;

final class ArrayCreator {

    // A constant record of one int.
    static final Object[] create(int value, Object[] record) {
        record[0] = new int[]{value};
        return record;
    }

    // A node referring back to the record (RenderUtil.buildSpriteData keeps it at record[2]).
    static final Frame create(boolean check, Object[] record) {
        // A new Frame on each call; the record is not changed here.
        return new Frame(record);
    }
}
