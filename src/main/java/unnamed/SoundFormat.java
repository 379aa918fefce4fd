package unnamed;

import javax.sound.sampled.Mixer;

final class SoundFormat {

    // The sound card the outputs play on; null takes the system's default.
    static Mixer.Info device;
}
