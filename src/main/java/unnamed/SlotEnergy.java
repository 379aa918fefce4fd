package unnamed;

final class SlotEnergy {

    // The bytes a texture holds: width ([3][5]) by height ([3][6]) by four.
    static final int compute(int check, Object[] texture) {
        // Four bytes a pixel; for example, 256 by 128 gives 131072.
        return ((int[]) texture[3])[5] * ((int[]) texture[3])[6] * 4;
    }
}
