package unnamed;

final class SoundHandle {

    // Gives the record its seven ints.
    static final void prepare(byte check, Object[] record) {
        if (record[0] == null) {
            record[0] = new int[7];
        }
    }

    // The primary sound output, which plays the root mixer (AudioBootstrap.initSoundMixer).
    static SoundPlayback primary;
}
