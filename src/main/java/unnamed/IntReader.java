package unnamed;

final class IntReader {

    // The program's textures (client.start).
    static ResourceProvider instance;

    // Field 1 of a light: [0] int[5] (five ints handed to the native renderer), [1] float[]{intensity}.
    static final int read(byte check, Object[] light) {
        // Slot 1 of [0]; LongReader.read takes slot 3 of the same array.
        return ((int[]) light[0])[1];
    }
}
