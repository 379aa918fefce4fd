/*
 * Checks several decoders and drawing routines against archives that CoreTest.archive builds in a
 * temporary directory. A synthesized sound effect is made into a clip and checked by counting
 * upward zero crossings, then mixed through a voice, pitch-shifted and filtered. A compressed
 * stream is decoded from packaged resources once its setup group is present. Cell readiness,
 * polygon spans recorded from a mocked Context, and a wrapping 3x3 box blur with scroll are
 * checked last. The effect helper writes the one binary record that every tone test loads.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

// BitStream reads its setup once per run and keeps it: the test that sees it missing goes first.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SynthDecoderTest {

    // One voice of the waveform at the frequency, full volume, one partial at the given pitch step (1/10 semitone, a
    // 2-byte signed smart), lasting 200 ms from 40 ms on, then the filter record; the loop runs from 50 to 150 ms.
    static byte[] effect(int waveform, int hz, int pitchStep, byte... filter) throws IOException {
        // DataOutputStream writes big-endian, so each writeInt adds four bytes and each writeShort
        // two.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(waveform);
        out.writeInt(hz);
        out.writeInt(hz);
        out.writeByte(2);
        out.writeInt(0);
        out.writeInt(65535 << 16);
        out.writeByte(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeByte(2);
        out.writeInt(65535);
        out.writeInt(-1);
        out.write(new byte[3]);
        out.writeByte(100);
        // The step lands in the low bits of a short whose top two bits are set: a step of 120
        // writes 49272 and a step of -120 writes 49032.
        out.writeShort(49152 + pitchStep);
        out.write(new byte[4]);
        out.writeShort(200);
        out.writeShort(40);
        // With no filter given, a single zero byte takes the filter record's place.
        out.write(filter.length == 0 ? new byte[1] : filter);
        out.write(new byte[9]);
        out.writeShort(50);
        out.writeShort(150);
        return bytes.toByteArray();
    }

    /**
     * Counts steps from a negative sample to zero or above over indexes from+1 to to-1. A steady
     * tone gives one per cycle, so 440 Hz over 200 ms gives about 88, and a range shorter than two
     * samples gives 0.
     */
    static int upwardCrossings(byte[] samples, int from, int to) {
        int count = 0;
        for (int i = from + 1; i < to; i++) {
            if (samples[i - 1] < 0 && samples[i] >= 0) {
                count++;
            }
        }
        return count;
    }

    @Test
    void soundEffectIsSynthesizedIntoAToneWithItsLoop(@TempDir Path data) throws IOException {
        Object[] archive = CoreTest.archive(data, 2, CoreTest.group(effect(2, 440, 0)));
        SampleData clip = SoundEffect.load(archive, 0, 0).toClip();
        // At 22050 Hz, 240 ms (the 40 ms delay plus the 200 ms tone) is 5292 samples, and the
        // 50..150 ms loop is samples 1102..3307 after integer truncation.
        assertEquals(22050, clip.sampleRate);
        assertEquals(22050 * 240 / 1000, clip.samples.length);
        assertEquals(22050 * 50 / 1000, clip.loopStart);
        assertEquals(22050 * 150 / 1000, clip.loopEnd);
        // 882 samples is the 40 ms delay (22050 * 40 / 1000), which must contain no crossings.
        assertEquals(0, upwardCrossings(clip.samples, 0, 882));
        // The delta of 1 allows for a partial cycle at either end of the range.
        assertEquals(88, upwardCrossings(clip.samples, 882, clip.samples.length), 1);
        int peak = 0;
        for (byte sample : clip.samples) {
            peak = Math.max(peak, sample);
        }
        // Full volume must reach the top of the signed byte range.
        assertEquals(127, peak);

        SoundEffect effect = SoundEffect.load(archive, 0, 0);
        // After advance returns 2, the next clip is 200 ms with its loop at 10..110 ms, 40 ms
        // earlier, so the delay is gone and crossings start at sample 0.
        assertEquals(2, effect.advance());
        clip = effect.toClip();
        assertEquals(22050 * 200 / 1000, clip.samples.length);
        assertEquals(22050 * 10 / 1000, clip.loopStart);
        assertEquals(22050 * 110 / 1000, clip.loopEnd);
        assertEquals(88, upwardCrossings(clip.samples, 0, clip.samples.length), 1);
    }

    @Test
    void aSynthesizedClipPlaysThroughAVoiceInTheOutputsMixer(@TempDir Path data) throws IOException {
        SampleData clip = SoundEffect.load(CoreTest.archive(data, 2, CoreTest.group(effect(2, 440, 0))), 0, 0).toClip();
        // Flags.stereo is global, so it is saved, cleared for a mono mix and restored once the
        // fill is done.
        boolean stereo = Flags.stereo;
        Flags.stereo = false;
        CascadeBuffer mixer = (CascadeBuffer) AudioSource.create(null, (byte) 67);
        mixer.addChild(SampleVoice.create(clip, 256, 64 << 6, 8192));
        // The mix is one sample longer than the clip, and the mixer is expected to have no child
        // left once it is filled.
        int[] mix = new int[clip.samples.length + 1];
        mixer.fill(mix, 0, mix.length);
        Flags.stereo = stereo;
        byte[] heard = new byte[mix.length];
        for (int i = 0; i < mix.length; i++) {
            // Only the sign of each mixed value is kept, so the crossing count does not depend on
            // the mix's gain.
            heard[i] = (byte) Integer.signum(mix[i]);
        }
        assertEquals(88, upwardCrossings(heard, 882, clip.samples.length), 1);
        assertNull(mixer.firstChild());
    }

    @Test
    void aPartialsPitchStepMovesItsPitch(@TempDir Path data) throws IOException {
        // Both effects sit in one group, as files 0 and 1.
        Object[] archive = CoreTest.archive(data, 2, CoreTest.group(effect(2, 440, 120), effect(2, 440, -120)));
        SampleData up = SoundEffect.load(archive, 0, 0).toClip();
        SampleData down = SoundEffect.load(archive, 0, 1).toClip();
        // 120 tenths of a semitone is one octave, so +120 doubles the 88 crossings to 176 and -120
        // halves them to 44.
        assertEquals(176, upwardCrossings(up.samples, 882, up.samples.length), 1);
        assertEquals(44, upwardCrossings(down.samples, 882, down.samples.length), 1);
    }

    @Test
    void theFiltersPolePairMakesNoiseRingAtItsFrequency(@TempDir Path data) throws IOException {
        // one pole pair, no gain: 1000 Hz is log2(1000 / 32.703) * 8192 above the base; 34 dB is 34 * 655.36
        byte[] filter = {0x01, 0, 0, 0, 0, 0, (byte) (40420 >> 8), (byte) 40420, (byte) (22282 >> 8), (byte) 22282};
        // Both effects use waveform 4 at 20000 Hz; only the second carries the pole-pair filter.
        Object[] archive = CoreTest.archive(data, 2, CoreTest.group(effect(4, 20000, 0), effect(4, 20000, 0, filter)));
        byte[] noise = SoundEffect.load(archive, 0, 0).toClip().samples;
        byte[] rung = SoundEffect.load(archive, 0, 1).toClip().samples;
        // Unfiltered, the signal must cross zero more than 1000 times, far more often than a 1000
        // Hz ring.
        assertTrue(upwardCrossings(noise, 882, noise.length) > 1000);
        // A 1000 Hz ring over the 200 ms after the delay gives 200 crossings, within 10.
        assertEquals(200, upwardCrossings(rung, 882, rung.length), 10);
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = SynthDecoderTest.class.getResourceAsStream("/synth-decoder/" + name)) {
            return in.readAllBytes();
        }
    }

    // tone.setup and tone.stream: a 440 Hz sine at half scale, 0.25 s at 8000 Hz (16-bit WAV written by a script),
    // encoded by Debian's oggenc 1.4.2 (vorbis-tools, -q 4), then repacked: the setup file is the identification
    // header's block-size byte followed by the setup header after its "\x05vorbis"; the stream file is rate, the last
    // granule position as the sample count, loop 0..~2000 (looping), the packet count, then the audio packets.
    @Test
    @Order(1)
    void compressedSoundIsDecodedOnceTheSetupIsThere(@TempDir Path data) throws IOException {
        // Archive 6 has a null group 0 and the stream as group 1, so the first openAt finds no
        // setup and returns null.
        Object[] archive = CoreTest.archive(data, 6, null, CoreTest.group(resource("tone.stream")));
        assertNull(BitStream.openAt(archive, 1, 0));
        // Writing 6/0.dat into the archive's directory gives group 0 its data for the next open.
        Files.write(data.resolve("6/0.dat"), CoreTest.group(resource("tone.setup")));

        // A null budget decodes the whole stream in one call.
        SampleData clip = BitStream.openAt(archive, 1, 0).decodeSamples(null);
        assertEquals(8000, clip.sampleRate);
        assertEquals(2000, clip.samples.length);
        assertEquals(0, clip.loopStart);
        assertEquals(2000, clip.loopEnd);
        assertTrue(clip.looping);
        double error = 0;
        for (int i = 0; i < clip.samples.length; i++) {
            // Half scale of a signed byte is 64. Each sample must lie within 4 of the sine, and
            // the RMS error must stay under 1.5.
            double expected = 64 * Math.sin(2 * Math.PI * 440 * i / 8000);
            error += (clip.samples[i] - expected) * (clip.samples[i] - expected);
            assertEquals(expected, clip.samples[i], 4);
        }
        assertTrue(Math.sqrt(error / clip.samples.length) < 1.5);

        // by flat index, a few packets at a time
        BitStream stream = BitStream.open(archive, 1);
        // The budget is read and lowered by decodeSamples: with 500, decoding stops unfinished,
        // returns null and leaves the budget at zero or below. The next call, given 1 << 20, must
        // yield the same samples as the one-shot decode.
        int[] budget = {500};
        assertNull(stream.decodeSamples(budget));
        assertTrue(budget[0] <= 0);
        budget[0] = 1 << 20;
        assertArrayEquals(clip.samples, stream.decodeSamples(budget).samples);
    }

    @Test
    void aStreamWithABadPacketCountIsRefused(@TempDir Path data) throws IOException {
        byte[] stream = resource("tone.stream");
        // Corrupting byte 19 of the stream must make openAt throw instead of returning a stream.
        stream[19] = (byte) 0xff;
        Object[] archive = CoreTest.archive(data, 6, CoreTest.group(resource("tone.setup")), CoreTest.group(stream));
        assertThrows(RuntimeException.class, () -> BitStream.openAt(archive, 1, 0));
    }

    @Test
    void aCellIsReadyOnceItsGroupIsFetched(@TempDir Path data) throws IOException {
        // Archive 3 has group 0 with entries {1} and {2}, and group 1 with entry {3}.
        Object[] archive = CoreTest.archive(data, 3, CoreTest.group(new byte[]{1}, new byte[]{2}), CoreTest.group(new byte[]{3}));
        // Neither entry 2 of group 0 nor any entry of group 2 exists, so neither is ready.
        assertFalse(CellChecker.isCellReady(3, 2, archive, 0));
        assertFalse(CellChecker.isCellReady(3, 0, archive, 2));
        // With the file for group 1 deleted, that group cannot be fetched and its cell stays
        // unready, while group 0's entries still report ready.
        Files.delete(data.resolve("3/1.dat"));
        assertFalse(CellChecker.isCellReady(3, 0, archive, 1));
        assertTrue(CellChecker.isCellReady(3, 1, archive, 0));
        // load returns entry 1 of group 0, the single byte 2.
        assertArrayEquals(new byte[]{2}, ArchiveLoader.load(0, archive, 1, 0));
        assertTrue(CellChecker.isCellReady(3, 0, archive, 0));
    }

    @Test
    void aPolygonIsFilledRowByRowInsideTheClip() {
        Context context = mock(Context.class);
        doAnswer(call -> {
            // The stubbed TA copies 0, 0, 100, 100 into the int array it is given.
            System.arraycopy(new int[]{0, 0, 100, 100}, 0, call.getArgument(0), 0, 4);
            return null;
        }).when(context).TA(any());
        List<List<Object>> spans = new ArrayList<>();
        // Each five-int T call is recorded with its arguments, in call order.
        doAnswer(call -> spans.add(Arrays.asList(call.getArguments()))).when(context).T(anyInt(), anyInt(), anyInt(), anyInt(), anyInt());

        // An empty point array produces no spans.
        EnvelopeMixer.fillPolygon(context, new int[0], 0xff);
        assertEquals(List.of(), spans);

        // Points are x,y pairs for a square over x 10..18 and y -2..6. Only rows 0..5 are
        // expected, each as (10, y, 8, colour, 1), so rows -2, -1 and 6 are dropped.
        EnvelopeMixer.fillPolygon(context, new int[]{10, -2, 18, -2, 18, 6, 10, 6}, 0xff00);
        List<List<Object>> expected = new ArrayList<>();
        for (int y = 0; y < 6; y++) {
            expected.add(List.<Object>of(10, y, 8, 0xff00, 1));
        }
        assertEquals(expected, spans);
    }

    @Test
    void tileIsBlurredAndScrolledWithWrapping() {
        int side = 8;
        int[] before = new int[side * side];
        for (int i = 0; i < before.length; i++) {
            // Gives every pixel different values in each of its four byte channels.
            before[i] = i * 0x01030507 ^ 0x80402010;
        }
        // The last flag true makes the constructor blur; false leaves the pixels unchanged, as the
        // final assertion shows.
        BoxBlur tile = new BoxBlur(0, side, before.clone(), true);
        int[] blurred = tile.getPixels().clone();
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int pixel = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    int sum = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            // The reference value for each 8-bit channel is the integer mean of
                            // the 3x3 neighbourhood, with indexes wrapping modulo side, so pixel
                            // (0,0) also averages row 7 and column 7.
                            sum += before[(y + dy + side) % side * side + (x + dx + side) % side] >>> shift & 255;
                        }
                    }
                    pixel |= sum / 9 << shift;
                }
                assertEquals(pixel, blurred[y * side + x]);
            }
        }

        // After scroll(3, 5), pixel (x, y) holds blurred pixel ((x+3)%8, (y+5)%8); for example (6,
        // 4) takes (1, 1).
        tile.scroll(3, 5);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                assertEquals(blurred[(y + 5) % side * side + (x + 3) % side], tile.getPixels()[y * side + x]);
            }
        }
        assertArrayEquals(before, new BoxBlur(0, side, before.clone(), false).getPixels());
    }
}
