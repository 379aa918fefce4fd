/*
 * Gives Java Sound one mixer whose source lines take little-endian signed 16-bit PCM at any rate.
 * Each line only counts frames: played() moves the position on by the nanoseconds elapsed times
 * the frame rate, capped at the frames written. write, drain and available wait on or report that
 * simulated playback.
 */
package sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Stand-in for the sound card, for machines without an output line: a javax.sound.sampled mixer provider
 * (registered in META-INF/services) whose mixer hands out output lines of signed 16-bit PCM. A line plays its
 * buffer out at the format's frame rate, as a card would, and drops what it plays; write blocks while the buffer
 * is full.
 */
public final class OutputDevice extends MixerProvider {
    private static final Mixer.Info INFO = new Mixer.Info("Stand-in output", "unnamed", "Plays nothing", "1") {
    };
    private static final DataLine.Info LINE = new DataLine.Info(SourceDataLine.class, new AudioFormat[]{
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED,
                    AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false)}, 64, Integer.MAX_VALUE);

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[]{INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info != null && info != INFO) {
            throw new IllegalArgumentException("not this device: " + info);
        }
        return new Device();
    }

    private abstract static class Base implements Line {
        boolean open;
        public void open() {
            open = true;
        }
        public void close() {
            open = false;
        }
        public boolean isOpen() {
            return open;
        }
        public Control[] getControls() {
            return new Control[0];
        }
        public boolean isControlSupported(Control.Type type) {
            return false;
        }
        public Control getControl(Control.Type type) {
            throw new IllegalArgumentException("no controls");
        }
        /**
         * Listeners are dropped, so no OPEN, START, STOP or CLOSE events reach them, unlike Java
         * Sound lines, which send LineEvents.
         */
        public void addLineListener(LineListener listener) {
        }
        public void removeLineListener(LineListener listener) {
        }
    }

    private static final class Device extends Base implements Mixer {
        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }
        public Mixer.Info getMixerInfo() {
            return INFO;
        }
        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[]{LINE};
        }
        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }
        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }
        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }
        public boolean isLineSupported(Line.Info info) {
            return info.matches(LINE);
        }
        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("not supported: " + info);
            }
            return new Output();
        }
        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }
        /**
         * Gives no lines even while some are open, unlike Mixer.getSourceLines, which lists the
         * open ones.
         */
        public Line[] getSourceLines() {
            return new Line[0];
        }
        public Line[] getTargetLines() {
            return new Line[0];
        }
        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("no synchronization");
        }
        public void unsynchronize(Line[] lines) {
        }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }
    }

    private static final class Output extends Base implements SourceDataLine {
        private AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
        private int bufferFrames = 44100 / 2;
        private boolean running;
        private long written;
        private long played;
        private long clock;

        // Moves the play position on by the time passed, at the frame rate, up to what was written.
        private synchronized long played() {
            long now = System.nanoTime();
            if (running) {
                played = Math.min(written, played + (long) ((now - clock) * (double) format.getFrameRate() / 1e9));
            }
            clock = now;
            return played;
        }

        public Line.Info getLineInfo() {
            return LINE;
        }
        public void open() {
            open(format);
        }
        public void open(AudioFormat format) {
            open(format, (int) format.getFrameRate() / 2 * format.getFrameSize());
        }
        public synchronized void open(AudioFormat format, int bufferSize) {
            if (!LINE.isFormatSupported(format)) {
                throw new IllegalArgumentException("not supported: " + format);
            }
            this.format = format;
            this.bufferFrames = Math.max(1, bufferSize / format.getFrameSize());
            open = true;
        }
        public synchronized void close() {
            open = false;
            running = false;
            notifyAll();
        }
        public int write(byte[] data, int offset, int length) {
            // A length that is not a whole number of frames is cut down to whole frames here,
            // where SourceDataLine.write throws IllegalArgumentException.
            int frames = length / format.getFrameSize();
            synchronized (this) {
                while (open && written - played() > Math.max(0, bufferFrames - frames)) {
                    try {
                        wait(1);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return 0;
                    }
                }
                if (!open) {
                    return 0;
                }
                written += frames;
            }
            return frames * format.getFrameSize();
        }
        public synchronized void drain() {
            while (open && running && played() < written) {
                try {
                    wait(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        public synchronized void flush() {
            written = played();
        }
        public synchronized void start() {
            played();
            running = true;
        }
        public synchronized void stop() {
            played();
            running = false;
        }
        public synchronized boolean isRunning() {
            return running;
        }
        public boolean isActive() {
            return isRunning();
        }
        public AudioFormat getFormat() {
            return format;
        }
        public int getBufferSize() {
            return bufferFrames * format.getFrameSize();
        }
        public synchronized int available() {
            return (int) (bufferFrames - (written - played())) * format.getFrameSize();
        }
        public int getFramePosition() {
            return (int) played();
        }
        public long getLongFramePosition() {
            return played();
        }
        public long getMicrosecondPosition() {
            return (long) (played() * 1e6 / format.getFrameRate());
        }
        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
