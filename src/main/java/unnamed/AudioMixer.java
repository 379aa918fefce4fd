package unnamed;

final class AudioMixer {

    // Makes the source what the primary output (SoundHandle.primary) or else the second (StreamBuffer.stream) plays.
    static final void attach(boolean primary, byte check, SoundSource source) {
        (primary ? SoundHandle.primary : StreamBuffer.stream).source = source;
    }
}
