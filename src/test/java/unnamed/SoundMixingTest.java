/*
 * Exercises the audio path: sample voices mixed through a CascadeBuffer, mixer timers, PCM stream
 * mixing, clip resampling, packed songs turned into Standard MIDI Files, note bookkeeping and the
 * client's live output. Most tests build a mixer, add sources with addChild, call fill or skip,
 * then check the int buffer or use firstChild to see whether a source has left. Flags.stereo is a
 * static shared by every test, so each sets it first and the stereo ones put it back to false in a
 * finally block. The helpers ramp, mix and steps turn mixer output back into readable sample
 * numbers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Track;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundMixingTest {

    // A clip of 16 samples i * 8, looping over 4..12.
    static SampleData ramp(boolean pingPong) {
        byte[] samples = new byte[16];
        for (int i = 0; i < 16; i++) {
            samples[i] = (byte) (i * 8);
        }
        // Loop start 4 and end 12 count samples; the asserts below show sample 11 as the last one
        // inside the loop, so the end is exclusive.
        return new SampleData(22050, samples, 4, 12, pingPong);
    }

    static int[] mix(CascadeBuffer mixer, int frames) {
        // In stereo the mixer writes a left and a right int per frame, so the buffer doubles; the
        // stereo test reads frame 3 at slots 6 and 7.
        int[] out = new int[frames * (Flags.stereo ? 2 : 1)];
        mixer.fill(out, 0, frames);
        return out;
    }

    // The mono output in units of one sample step of the ramp (8 at full volume), rounded.
    static int[] steps(int[] out) {
        int[] steps = new int[out.length];
        for (int i = 0; i < out.length; i++) {
            // 131072 is 8 × 16384: at gain 64 << 6 = 4096, each sample unit reaches the mono mix
            // as 4096 × 4, so one ramp step of 8 becomes one unit here, and rounding absorbs
            // interpolation error.
            steps[i] = Math.round(out[i] / 131072f);
        }
        return steps;
    }

    @Test
    void clipPlaysItsLoopThenRunsToTheEndAndLeavesTheMix() {
        Flags.stereo = false;
        CascadeBuffer mixer = new CascadeBuffer();
        // A step of 256 advances one sample per output frame; setPosition(15 << 8) below uses the
        // same 8 fractional bits.
        SampleVoice voice = SampleVoice.create(ramp(false), 256, 64 << 6, 8192);
        voice.setLoopCount(1);
        mixer.addChild(voice);
        // Trace of 24 frames: samples 0..11 on the first pass (12 frames), the loop 4..11 once
        // more (8 frames), then 12..15 past the loop end (4 frames).
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
                steps(mix(mixer, 24)));
        // The voice takes itself out of the mixer once its last sample has played.
        assertNull(mixer.firstChild());
        // A clip with no samples yields no voice at all.
        assertNull(SampleVoice.create(new SampleData(22050, new byte[0], 0, 0), 256, 64 << 6, 8192));
    }

    @Test
    void loopsRampsAndSkipsFollowTheirRules() {
        Flags.stereo = false;
        // endless ping-pong: the edge sample plays twice at each turn
        CascadeBuffer mixer = new CascadeBuffer();
        SampleVoice pingPong = SampleVoice.create(ramp(true), 256, 64 << 6, 8192);
        pingPong.setLoopCount(-1);
        mixer.addChild(pingPong);
        int[] out = steps(mix(mixer, 30));
        // Frames 9..22: the voice rises to 11, repeats 11 as it turns, falls to 4, repeats 4 and
        // rises again, so each end of the loop is heard twice.
        assertArrayEquals(new int[]{9, 10, 11, 11, 10, 9, 8, 7, 6, 5, 4, 4, 5, 6},
                java.util.Arrays.copyOfRange(out, 9, 23));
        // A loop count of -1 never runs out, so after 30 frames the voice is still the mixer's
        // first child.
        assertSame(pingPong, mixer.firstChild());

        // backwards from the end, at half speed (interpolated)
        SampleVoice back = SampleVoice.create(ramp(false), -128, 64 << 6, 8192);
        // Starts at the last sample; at step -128 each frame moves back half a sample, and the
        // interpolated output must fall strictly.
        back.setPosition(15 << 8);
        mixer = new CascadeBuffer();
        mixer.addChild(back);
        out = mix(mixer, 4);
        assertTrue(out[0] > out[1] && out[1] > out[2] && out[2] > out[3], java.util.Arrays.toString(out));

        // a fade-out ramps to silence over its frames, then leaves the mix
        SampleData flat = new SampleData(22050, new byte[]{64, 64, 64, 64, 64, 64, 64, 64, 64, 64}, 0, 0);
        SampleVoice fading = SampleVoice.create(flat, 256, 64 << 6, 8192);
        mixer = new CascadeBuffer();
        mixer.addChild(fading);
        fading.fadeOut(4);
        out = mix(mixer, 6);
        assertTrue(out[0] > out[1] && out[1] > out[2] && out[2] > out[3] && out[3] > 0, java.util.Arrays.toString(out));
        // Frame 4 is silent and the voice has left, although six of its ten samples were never
        // played.
        assertEquals(0, out[4]);
        assertNull(mixer.firstChild());

        // skipping moves on exactly as far as mixing does
        SampleVoice a = SampleVoice.create(ramp(false), 256, 64 << 6, 8192);
        SampleVoice b = SampleVoice.create(ramp(false), 256, 64 << 6, 8192);
        // The scratch buffer only moves a on by five frames; b gets there through skip, and both
        // must then mix the same three frames.
        a.fill(new int[5], 0, 5);
        b.skip(5);
        int[] outA = new int[3];
        int[] outB = new int[3];
        a.fill(outA, 0, 3);
        b.fill(outB, 0, 3);
        assertArrayEquals(outA, outB);
    }

    @Test
    void stereoPanSplitsTheGainBetweenTheChannels() {
        Flags.stereo = true;
        try {
            CascadeBuffer mixer = new CascadeBuffer();
            mixer.addChild(SampleVoice.create(ramp(false), 256, 64 << 6, 0));
            int[] out = mix(mixer, 4);
            // Pan 0 puts everything on the left: frame 3 holds sample value 24 (3 × 8), scaled by
            // 4096 × 4 and by √2 for the hard pan, within 192; the right slot stays 0.
            assertEquals(3 * 8 * 4096 * 4 * Math.sqrt(2), out[6], 3 * 8 * 4 * 2);
            assertEquals(0, out[7]);
        } finally {
            // Put back because Flags.stereo is static and the other tests expect mono.
            Flags.stereo = false;
        }
    }

    // Adds its running sample count to the mix, so the mix shows which sample each slot is.
    static final class Counting extends SoundSource {
        int sample;

        void fill(int[] buffer, int offset, int length) {
            for (int i = 0; i < length; i++) {
                // Pre-increment makes slot k hold k + 1, so the count a timer records equals the
                // number of samples already produced.
                buffer[offset + i] += ++sample;
            }
        }

        void skip(int length) {
            // Advances the count without writing, so timers see the same sample numbers whether
            // the mixer fills or skips.
            sample += length;
        }

        SoundSource firstChild() {
            return null;
        }

        SoundSource nextChild() {
            return null;
        }

        int size() {
            return 1;
        }
    }

    /**
     * Records Counting's sample count each time it fires and answers with the next delay from its
     * list; the -1 at the end of the list stops it.
     */
    static class Timer extends AbstractFilter {
        final Counting counting;
        final List<Integer> fired = new ArrayList<>();
        int[] delays;
        boolean released;

        Timer(Counting counting, int first, int... delays) {
            this.counting = counting;
            this.delay = first;
            this.delays = delays;
        }

        int applyTo(CascadeBuffer mixer) {
            fired.add(counting.sample);
            // The n-th firing returns delays[n - 1], so Timer(counting, 3, 5, 5, -1) fires at 3, 8
            // and 13 and then returns -1.
            return delays[fired.size() - 1];
        }

        void release() {
            released = true;
        }
    }

    @Test
    void timersFireAtTheirSampleAndMayChangeTheChildren() {
        // The same schedule must hold whether the mixer fills the 20 frames or skips them.
        for (boolean skip : new boolean[]{false, true}) {
            CascadeBuffer mixer = new CascadeBuffer();
            Counting counting = new Counting();
            mixer.addChild(counting);
            Timer timer = new Timer(counting, 3, 5, 5, -1);
            mixer.addTimer(timer);
            if (skip) {
                mixer.skip(20);
            } else {
                mixer.fill(new int[20], 0, 20);
            }
            // 3 samples before the first firing, then two delays of 5; the -1 returned at 13 ends
            // the timer and the mixer releases it.
            assertEquals(List.of(3, 8, 13), timer.fired);
            assertTrue(timer.released);
        }

        // a timer that removes the child at sample 4 leaves the rest of the fill silent
        CascadeBuffer mixer = new CascadeBuffer();
        Counting counting = new Counting();
        mixer.addChild(counting);
        mixer.addTimer(new Timer(counting, 4, -1) {
            int applyTo(CascadeBuffer m) {
                // notifyChild takes the child out of the mixer, so frames 5 and 6 of this fill get
                // nothing from it.
                m.notifyChild(counting);
                return -1;
            }
        });
        int[] out = new int[6];
        mixer.fill(out, 0, 6);
        // Samples 1..4 were written before the timer fired after the fourth sample.
        assertArrayEquals(new int[]{1, 2, 3, 4, 0, 0}, out);
        assertNull(mixer.firstChild());
    }

    // A PCM stream of two blocks of 64 frames, sample k of channel c being (c + 1) * (k + 1) and k + 64 in the second.
    static Object[] stream(int channels, boolean unlinkWhenDrained, Object[] streams) {
        // Each node's value wraps the per-channel short arrays; block 0 goes in first, which the
        // assert on buffer[69] relies on.
        Object[] queue = ArrayAllocator2.allocate(0, new Object[2]);
        for (int block = 0; block < 2; block++) {
            short[][] samples = new short[channels][64];
            for (int c = 0; c < channels; c++) {
                for (int k = 0; k < 64; k++) {
                    // Channel c, frame k of block b is (c + 1)(k + 1 + 64b): channel 0 at overall
                    // frame 69 is 70, channel 1 at frame 9 is 20.
                    samples[c][k] = (short) ((c + 1) * (k + 1 + 64 * block));
                }
            }
            Node node = new Node();
            node.value = new Object[]{samples};
            Logger.log(queue, node, 12670);
        }
        LinkedNode self = new LinkedNode();
        // The stream's own node goes into the streams list; its next field shows below whether it
        // is still linked.
        Logger.log(streams, self, 12670);
        // The int array's first slot is the read position (10 after the stereo mix); it also
        // carries the channel count and the values 2 and 3 that act as gains in the asserts. The
        // first flag asks for unlinking once drained.
        return new Object[]{new int[]{0, channels, 0, 2, 3}, new boolean[]{unlinkWhenDrained, false}, queue, self};
    }

    @Test
    void pcmStreamIsMixedBlockAfterBlockWithItsGains() {
        Object[] streams = ArrayAllocator2.allocate(0, new Object[2]);
        Flags.stereo = false;
        Object[] mono = stream(1, true, streams);
        int[] buffer = new int[200];
        java.util.Arrays.fill(buffer, 1);
        SampleMixer.mixSamples(buffer, mono, 100, 0, false);
        // Mono adds channel 0's value times both gains: 1 × 3 + 1 × 2 on top of the buffer's 1.
        assertEquals(1 + 1 * 3 + 1 * 2, buffer[0]);
        // Slot 69 is frame 5 of the second block, value 70, times 3 + 2.
        assertEquals(1 + 70 * 5, buffer[69]);
        assertEquals(1, buffer[100]);
        // Only 28 frames remain, so slots 100..127 get frames 100..127 and slot 128 keeps its 1.
        SampleMixer.mixSamples(buffer, mono, 100, 100, false);
        assertEquals(1 + 128 * 5, buffer[127]);
        assertEquals(1, buffer[128]);
        // Running out during a call does not unlink yet; the next call on the drained stream does,
        // because its flag asks for it.
        assertNotNull(((LinkedNode) mono[3]).next);
        // drained: the stream leaves its list
        SampleMixer.mixSamples(buffer, mono, 10, 0, false);
        assertNull(((LinkedNode) mono[3]).next);

        // stereo adds to what the buffer holds, from the frame it is given
        Flags.stereo = true;
        try {
            Object[] stereo = stream(2, false, streams);
            buffer = new int[40];
            java.util.Arrays.fill(buffer, 1);
            // Ten frames starting at frame 5 fill slots 10..29; slot 9 (frame 4's right) and slot
            // 30 (frame 15's left) stay untouched.
            SampleMixer.mixSamples(buffer, stereo, 10, 5, false);
            assertEquals(1, buffer[9]);
            // Left takes channel 0 times 3 and right takes channel 1 times 2: slots 10 and 11 get
            // 1 × 3 and 2 × 2.
            assertEquals(1 + 1 * 3, buffer[10]);
            assertEquals(1 + 2 * 2, buffer[11]);
            assertEquals(1 + 10 * 3, buffer[28]);
            assertEquals(1 + 20 * 2, buffer[29]);
            assertEquals(1, buffer[30]);
            assertEquals(10, ((int[]) stereo[0])[0]);
        } finally {
            Flags.stereo = false;
        }
    }

    @Test
    void clipIsConvertedToTheOutputRate() {
        SampleData clip = new SampleData(11025, new byte[]{0, 40, 80, 120}, 1, 3);
        // The ratio {1, 2} scales the rate by 2 / 1; resample converts the clip in place and
        // returns it.
        assertSame(clip, clip.resample(new Object[]{new int[]{1, 2}, new Object()}));
        assertEquals(22050, clip.sampleRate);
        // Four samples become eight: the midpoints 20, 60 and 100 are interpolated, and 120 is
        // repeated at the end.
        assertArrayEquals(new byte[]{0, 20, 40, 60, 80, 100, 120, 120}, clip.samples);
        assertEquals(2, clip.loopStart);
        // Loop 1..3 doubles to 2..6.
        assertEquals(6, clip.loopEnd);

        // a loop that collapses keeps one sample
        clip = new SampleData(22050, new byte[8], 1, 2).resample(new Object[]{new int[]{4, 1}, new Object()});
        // 22050 × 1 / 4 in integer arithmetic is 5512, and eight samples become two.
        assertEquals(5512, clip.sampleRate);
        assertEquals(2, clip.samples.length);
        // Loop 1..2 scaled by a quarter has no length left, and the clip reports start -1, end 0.
        assertEquals(-1, clip.loopStart);
        assertEquals(0, clip.loopEnd);
    }

    static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The casts let callers write bytes above 0x7f as plain ints, e.g. 0x81 becomes -127.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    static SongPlayer song(Path data, byte[] packed) throws Exception {
        Object[] archive = CoreTest.archive(data, 6, null, CoreTest.group(new byte[0], packed));
        return SongPlayer.fromPacked(archive, 1, 1);
    }

    @Test
    void packedSongBecomesAStandardMidiFile(@TempDir Path data) throws Exception {
        // note on 60 velocity 100, 192 ticks, note off velocity 64, end of track; one track, 96 ticks a beat
        SongPlayer song = song(data, bytes(0x00, 0x01, 0x07, 0x00, 0x81, 0x40, 0x00, 0x3c, 0x00, 0x64, 0x40, 0x01, 0x00,
                0x60));
        // Events start at byte 22, after the 14-byte MThd header and the 8-byte MTrk chunk header;
        // the delta 0x81 0x40 is the variable-length form of 192 (1 × 128 + 64).
        assertArrayEquals(bytes(0x00, 0x90, 0x3c, 0x64, 0x81, 0x40, 0x80, 0x3c, 0x40, 0x00, 0xff, 0x2f, 0x00),
                java.util.Arrays.copyOfRange(song.songData, 22, 35));
        Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(song.songData));
        assertEquals(96, sequence.getResolution());
        Track track = sequence.getTracks()[0];
        // Note on, note off and end of track.
        assertEquals(3, track.size());
        assertEquals(192, track.get(1).getTick());

        // a conductor track (tempo, end) and a note track: format 1
        song = song(data, bytes(0x17, 0x07, 0x00, 0x07, 0x00, 0x00, 0x00, 0x00, 0x3c, 0x64, 0x07, 0xa1, 0x20,
                0x02, 0x00, 0x60));
        sequence = MidiSystem.getSequence(new ByteArrayInputStream(song.songData));
        assertEquals(2, sequence.getTracks().length);
        // A tempo meta message is FF 51 03 plus three data bytes, so its 6-byte form holds 07 A1
        // 20 at offsets 3..5; any other length fails the assert on null.
        assertArrayEquals(bytes(0x07, 0xa1, 0x20), sequence.getTracks()[0].get(0).getMessage().getMessage().length == 6
                ? java.util.Arrays.copyOfRange(sequence.getTracks()[0].get(0).getMessage().getMessage(), 3, 6) : null);
        assertEquals(2, sequence.getTracks()[1].size());

        // no such file, and an event type the format does not have
        assertNull(SongPlayer.fromPacked(CoreTest.archive(data, 6, null, CoreTest.group(new byte[0])), 0, 0));
        assertThrows(RuntimeException.class, () -> song(data, bytes(0x08, 0x07, 0x00, 0x00, 0x01, 0x00, 0x60)));
    }

    @Test
    void songListsTheNotesEachInstrumentPlays(@TempDir Path data) throws Exception {
        // bank select 1, program 5, note on 60 velocity 100, note on 61 velocity 0, end of track
        SongPlayer song = song(data, bytes(0x02, 0x06, 0x00, 0x00, 0x07, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x3c, 0x01, 0x64, 0x9c, 0x01, 0x05, 0x01, 0x00, 0x60));
        // prepare fills instrumentCache, keyed by bank × 2^14 plus program: bank 1, program 5
        // gives 16389.
        song.prepare();
        Node entry = (Node) EntryLookup.find(-5561, 1 << 14 | 5, song.instrumentCache);
        byte[] notes = (byte[]) entry.value[0];
        // Note 60, started with velocity 100, is marked 1; note 61's note-on had velocity 0 and
        // stays 0.
        assertEquals(1, notes[60]);
        assertEquals(0, notes[61]);
        // Program 5 under bank 0 has no entry, so the bank is part of the key.
        assertNull(EntryLookup.find(-5561, 5, song.instrumentCache));
    }

    @Test
    void queueHeadGivesItsCachedSourceOrTheFallback() {
        CascadeBuffer cached = new CascadeBuffer();
        CascadeBuffer fallback = new CascadeBuffer();
        Object[] queue = new Object[15];
        queue[3] = ArrayAllocator2.allocate(0, new Object[2]);
        queue[14] = fallback;
        // An empty list in queue[3] gives null, even though queue[14] holds a fallback.
        assertNull(SlotResolver.resolveCached(false, queue));
        Node head = new Node();
        head.value = new Object[6];
        Logger.log((Object[]) queue[3], head, 12670);
        // A head whose value[5] is null yields the fallback from queue[14].
        assertSame(fallback, SlotResolver.resolveCached(false, queue));
        head.value[5] = cached;
        // Once value[5] holds a mixer and the flag is true, that mixer is returned instead.
        assertSame(cached, SlotResolver.resolveCached(true, queue));
    }

    @Test
    void overlapIsTheSmallestCombinedProfileNegated() {
        byte[][] first = {{3, 2, 1, 2, 3}, null};
        byte[][] second = {null, {1, 1, 1, 1, 1}};
        // The 1 at the dip of the first profile plus a 1 from the second gives 2, the smallest
        // combined value, returned negated.
        assertEquals(-2, SampleOps.minOverlap(0, -97, new byte[]{10, 10}, new int[]{0, 2}, new int[]{5, 5}, 1, first,
                second));
    }

    static Object[] note(int id, int state) {
        // Slot 2 of the int array is the note's state and slot 6 its id; both notes here use id 7.
        return new Object[]{null, new int[]{0, 0, state, 0, 0, 0, id}};
    }

    @Test
    void noteOffStopsTheNoteUnlessTheChannelSustains() {
        Object[] held = note(7, 1);
        Object[] other = note(7, 5);
        Object[] active = ArrayAllocator2.allocate(0, new Object[2]);
        Node node = new Node();
        node.value = other;
        Logger.log(active, node, 12670);
        Object[] slots = new Object[23];
        // Only channel 1 has a nonzero entry here, and that is the channel the second clear treats
        // as sustaining.
        slots[1] = new int[]{0, 2};
        slots[21] = new Object[]{null, null, null, active};
        // One slot array per channel: channel 0 holds a fresh note, channel 1 holds held.
        slots[22] = new Object[][][]{{note(7, 1)}, {held}};
        Object[] plain = ((Object[][][]) slots[22])[0][0];

        SoundChannel.clearSlot(0, slots, 0, (byte) 30, 0);
        // On channel 0 the note's state goes from 1 to 0 and its slot is emptied.
        assertEquals(0, ((int[]) plain[1])[2]);
        assertNull(((Object[][][]) slots[22])[0][0]);

        SoundChannel.clearSlot(0, slots, 1, (byte) 30, 0);
        // On channel 1 the slot is emptied too, but the note keeps state 1.
        assertEquals(1, ((int[]) held[1])[2]);
        assertNull(((Object[][][]) slots[22])[1][0]);
    }

    @Test
    void clientStartPlaysTheRootMixerUntilTheWindowCloses() throws Exception {
        client.settings.setProperty("stereo", "0");
        client.start();
        Thread loop = ClientTest.runLoop();
        assertFalse(Flags.stereo);
        CascadeBuffer root = (CascadeBuffer) SoundHandle.primary.source;
        root.addChild(SampleVoice.create(ramp(false), 256, 64 << 6, 8192));
        // Polls for up to 200 × 10 ms; the 16-sample voice should play out and leave the root
        // mixer well within that.
        for (int i = 0; i < 200 && root.firstChild() != null; i++) {
            Thread.sleep(10);
        }
        assertNull(root.firstChild());
        // Closing the window stops the client loop; after the join, SoundPlayback.outputs is
        // expected to be null.
        client.frame.dispatchEvent(new java.awt.event.WindowEvent(client.frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
        loop.join(5000);
        assertNull(SoundPlayback.outputs);
        // Puts the stereo setting back for later tests.
        client.settings.setProperty("stereo", "1");
    }
}
