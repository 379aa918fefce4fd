package unnamed;

// The program's textures, read from an archive: group t is texture t, file 0 its record (a short colour, eight
// flag bytes, three ints, seven bytes), file 1 its pixels (u16 width, u16 height, then ARGB ints row by row).
final class TextureProvider implements ResourceProvider {
    private final Object[] archive;

    TextureProvider(Object[] archive) {
        this.archive = archive;
    }

    // The texture's record: [0] short[]{colour}, [1] boolean[8], [2] int[3], [3] byte[7]; null if there is none.
    public Object[] getBuffer(int check, int id) {
        // A missing group gives null before anything is loaded.
        if (!isReady(check, id)) {
            return null;
        }
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, ArchiveLoader.load(id, archive, 0, 0));
        Object[] record = {new short[]{(short) BitReader.read(buffer, false)}, new boolean[8], new int[3], new byte[7]};
        // Any nonzero byte counts as true.
        for (int i = 0; i < 8; i++) {
            ((boolean[]) record[1])[i] = ByteReader.read(0, buffer) != 0;
        }
        for (int i = 0; i < 3; i++) {
            ((int[]) record[2])[i] = BitReader.readInt(buffer, false);
        }
        for (int i = 0; i < 7; i++) {
            ((byte[]) record[3])[i] = (byte) ByteReader.read(0, buffer);
        }
        return record;
    }

    public boolean isReady(int check, int id) {
        return Checker.hasGroup(-123, archive, id);
    }

    public int[] computeOffsets(int width, boolean flag, int id, float brightness, byte check, int height) {
        // Gives the same scaled ARGB pixels as computeIndices.
        return pixels(id, width, height, brightness);
    }

    public int[] computeIndices(float brightness, int width, int height, boolean flag, boolean other, int id) {
        return pixels(id, width, height, brightness);
    }

    // The pixels as red, green, blue and alpha from 0 to 1.
    public float[] computeWeights(boolean flag, int width, int offset, int height, float brightness, int id) {
        int[] pixels = pixels(id, width, height, brightness);
        float[] weights = new float[pixels.length * 4];
        for (int i = 0; i < weights.length; i++) {
            // Four floats a pixel: i & 3 picks the shifts 16, 8, 0 and 24 for red, green, blue and
            // alpha; opaque white gives 1, 1, 1, 1.
            weights[i] = (pixels[i >> 2] >>> (16 - 8 * (i & 3) & 31) & 0xff) / 255.0F;
        }
        return weights;
    }

    // The texture scaled to width by height, its colours multiplied by the brightness.
    private int[] pixels(int id, int width, int height, float brightness) {
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, ArchiveLoader.load(id, archive, 1, 0));
        int sourceWidth = BitReader.read(buffer, false);
        int sourceHeight = BitReader.read(buffer, false);
        // The source size comes from the file, not from the requested size.
        int[] source = new int[sourceWidth * sourceHeight];
        for (int i = 0; i < source.length; i++) {
            source[i] = BitReader.readInt(buffer, false);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Nearest-neighbour sampling by integer division; for example, scaling 64 to 128
                // reads each source pixel twice along each axis.
                int argb = source[y * sourceHeight / height * sourceWidth + x * sourceWidth / width];
                int red = (int) ((argb >> 16 & 0xff) * brightness);
                int green = (int) ((argb >> 8 & 0xff) * brightness);
                int blue = (int) ((argb & 0xff) * brightness);
                // Alpha is kept as it is; only the three colour channels are scaled.
                pixels[y * width + x] = argb & 0xff000000 | red << 16 | green << 8 | blue;
            }
        }
        return pixels;
    }
}
