package unnamed;

import java.util.Arrays;
import javax.sound.sampled.SourceDataLine;

// A sound output: a line of the sound card that plays its source's mix. The output thread tops up every output's
// line each period with as many frames as it has room for, pulled from the source and written as 16-bit samples.
final class SoundPlayback implements Runnable {
    static SoundPlayback[] outputs;
    SoundSource source;
    private final SourceDataLine line;
    private final int[] mix;
    private final byte[] bytes;

    SoundPlayback(SourceDataLine line, int frames) {
        this.line = line;
        this.mix = new int[frames * line.getFormat().getChannels()];
        this.bytes = new byte[mix.length * 2];
    }

    // Starts the output thread on the stream: while the stream's line is open, it tops up every output each period.
    static final void start(int priority, SoundPlayback stream, boolean daemon) {
        Thread thread = new Thread(stream, "sound");
        thread.setPriority(priority);
        thread.setDaemon(daemon);
        thread.start();
    }

    // Closes every output, which also ends the output thread.
    static final void stop() {
        SoundPlayback[] all = outputs;
        // Cleared before closing, so the thread's next pass sees no outputs.
        outputs = null;
        for (SoundPlayback output : all == null ? new SoundPlayback[0] : all) {
            if (output != null) {
                // Taking the output's lock lets a pump in progress finish before its line closes.
                synchronized (output) {
                    output.line.close();
                }
            }
        }
    }

    @Override
    public final void run() {
        while (line.isOpen()) {
            // Read once per pass, because stop may set the field to null meanwhile.
            SoundPlayback[] all = outputs;
            for (SoundPlayback output : all == null ? new SoundPlayback[0] : all) {
                if (output != null) {
                    output.pump();
                }
            }
            Sleeper.sleep(0, 10L);
        }
    }

    // Pulls the frames the line has room for from the source (silence without one) and writes them.
    final synchronized void pump() {
        if (!line.isOpen()) {
            return;
        }
        int channels = line.getFormat().getChannels();
        // Free bytes divided by bytes a frame, capped at the mix size; for example, 4000 free
        // stereo bytes give 1000 frames.
        int frames = Math.min(line.available() / (2 * channels), mix.length / channels);
        Arrays.fill(mix, 0, frames * channels, 0);
        if (source != null) {
            source.process(mix, 0, frames);
        }
        for (int i = 0; i < frames * channels; i++) {
            // The mix is scaled by 256, so the shift removes that before clamping to the 16-bit
            // range.
            int sample = Math.max(-32768, Math.min(32767, mix[i] >> 8));
            // The low byte goes first, matching the line's little-endian format.
            bytes[2 * i] = (byte) sample;
            bytes[2 * i + 1] = (byte) (sample >> 8);
        }
        line.write(bytes, 0, frames * channels * 2);
    }
}
