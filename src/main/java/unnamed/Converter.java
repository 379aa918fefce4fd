package unnamed;

final class Converter {

    // An angle of 16384 to a turn in radians.
    static final float convert(byte check, int angle) {
        // 8192 units make a half turn: angle 4096 gives pi / 2, about 1.5708.
        return (float) (angle * Math.PI / 8192.0);
    }
}
