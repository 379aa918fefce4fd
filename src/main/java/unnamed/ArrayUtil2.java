package unnamed;

final class ArrayUtil2 {

    // A camera at the origin looking along z: [1] float[12] rotation and position in the field order
    // that MathUtil2.transformPoint reads (rows (5,4,3), (10,0,9), (1,7,6); position (8,11,2)).
    static final Object[] create(Object[] camera, int check) {
        float[] fields = new float[12];
        // Slots 5, 0 and 6 are the diagonal of the rows above; position stays 0.
        fields[5] = fields[0] = fields[6] = 1.0F;
        camera[1] = fields;
        return camera;
    }
}
