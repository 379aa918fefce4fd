package unnamed;

final class AudioSource {

    // The root mixer of a sound output: the sum of the sources added to it, with their timers.
    static final SoundSource create(Object[] owner, byte check) {
        // A new mixer on each call; the owner is not kept.
        return new CascadeBuffer();
    }
}
