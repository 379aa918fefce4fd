package unnamed;

final class ArrayFactory {

    // A constant record of three ints.
    static final Object[] create(int first, int second, Object[] record, int third) {
        // Replaces [0]; the record's other slots stay as they were.
        record[0] = new int[]{first, second, third};
        return record;
    }

    // A record of four ints, set by ArrayFiller.fill (RenderUtil.buildSpriteData).
    static final Object[] create(Object[] record, int check) {
        // The four ints start at 0 until ArrayFiller.fill sets them.
        record[0] = new int[4];
        return record;
    }

    // The framebuffer's identity at [0], for ObjectBuilder.initFrame, which nothing calls; not known there.
    static final Object build(boolean check, Object[] frame) {
        throw new UnsupportedOperationException();
    }
}
