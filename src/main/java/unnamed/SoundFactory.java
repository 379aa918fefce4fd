package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

final class SoundFactory {

    // Opens a sound output on the device: 16-bit samples at AudioConfig.sampleRate, stereo when Flags.stereo,
    // with a line buffer of the given frames; it becomes output `index` of AudioChannels.count.
    static final SoundPlayback create(byte check, int frames, Mixer.Info device, int index) {
        // Signed little-endian samples, matching the low-byte-first order that SoundPlayback.pump
        // writes.
        AudioFormat format = new AudioFormat(AudioConfig.sampleRate, 16, Flags.stereo ? 2 : 1, true, false);
        try {
            SourceDataLine line = AudioSystem.getSourceDataLine(format, device);
            // The buffer size is in bytes; for example, 1024 stereo frames of 4 bytes give 4096.
            line.open(format, frames * format.getFrameSize());
            line.start();
            // The array is made on first use; index must be below AudioChannels.count.
            if (SoundPlayback.outputs == null) {
                SoundPlayback.outputs = new SoundPlayback[AudioChannels.count];
            }
            return SoundPlayback.outputs[index] = new SoundPlayback(line, frames);
        } catch (LineUnavailableException e) {
            throw new RuntimeException(e);
        }
    }
}
