package unnamed;

final class AudioConfig {
    // The mixer's output rate in Hz.
    static int sampleRate;
}
