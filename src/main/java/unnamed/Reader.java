package unnamed;

// BitReader's big-endian unsigned 16-bit read, under the names SoundSynth and FrameDecoder call it by.
final class Reader {

    static final int readValue(Object[] buffer, boolean check) {
        // Forwards its flag unchanged, unlike read, which always passes false.
        return BitReader.read(buffer, check);
    }

    static final int read(Object[] buffer, int check) {
        return BitReader.read(buffer, false);
    }
}
