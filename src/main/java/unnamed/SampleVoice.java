/*
 * Mixes one clip of signed byte samples into an int accumulation buffer, either mono or as
 * interleaved left/right pairs depending on Flags.stereo, reading at a fixed-point position that a
 * signed rate advances each frame. fill chooses how the loop region is handled (wrap, bounce,
 * endless or counted) and then plays on to the clip edge, where it calls unlink. For each stretch
 * it calls mixSamples or mixSamplesReverse, which choose one of the static kernels: flat or
 * interpolated, ramped or steady, mono or stereo. Each kernel writes the new position and gains
 * back into the voice. fadeTo and fadeOut set up linear gain ramps that updateRamp finishes, skip
 * advances the same state without writing audio, and fill, skip and the setters all lock on the
 * voice.
 */
package unnamed;

/**
 * Plays a sampled clip. Positions are fixed point with 8 fractional bits; volume and pan
 * can be ramped over a number of samples, and the clip can loop forwards or back and forth.
 */
final class SampleVoice extends SoundSource {
    /**
     * Per-frame change of volume while a ramp runs; fadeTo and fadeOut set it to a truncated
     * quotient, and updateRamp sets it to -1, 0 or 1.
     */
    private int volumeStep;
    /**
     * Pan fed to leftGainOf and rightGainOf; any negative value selects the mode where left gets
     * the gain and right gets its negation, and getPan reports it as -1.
     */
    private int pan;
    /**
     * Signed step per output frame in the same 8-bit fixed point as position, so 256 reads one
     * sample per frame and 128 reads half a sample; the sign is the direction, and bounces flip
     * it.
     */
    private int rate;
    /**
     * Read position in fixed point; -1 and samples.length << 8 are the values stored when playback
     * ran off the start or the end.
     */
    private int position;
    /**
     * When true the loop region bounces back and forth; when false, reaching one end of the region
     * jumps to the other.
     */
    private boolean looping;
    private int rightGain;
    /**
     * Negative loops without end, positive counts the passes left (each bounce counts as one when
     * looping is true), and zero plays on to the clip edge; fill and skip force it to 0 when the
     * loop region is empty.
     */
    private int loopCount;
    private int leftGainStep;
    /**
     * Mono gain; every ramping kernel advances this and both channel gains by their steps,
     * whichever of them it actually multiplies samples by, so all three stay in agreement.
     */
    private int volume;
    private int rightGainStep;
    /**
     * Frames left in the current ramp segment; 0 means the gains are steady.
     */
    private int fadeRemaining;
    private int leftGain;
    /**
     * Exclusive end of the loop region as a whole-sample index, copied from the clip; fill shifts
     * it left by 8 to compare with position.
     */
    private int loopEnd;
    /**
     * Volume the ramp ends at; Integer.MIN_VALUE marks a fade-out, which calls unlink once every
     * gain reaches 0.
     */
    private int targetVolume;
    private int loopStart;

    /**
     * True for both stop values that fill and skip store, -1 and length << 8, as well as for any
     * other position outside the clip.
     */
    final boolean isOutOfBounds() {
        return this.position < 0 || this.position >= ((SampleData) this.owner).samples.length << 8;
    }

    /**
     * Drops any ramp state and snaps volume and both channel gains to the values targetVolume and
     * pan give. It must not be called while targetVolume is the fade-out marker Integer.MIN_VALUE;
     * finishFade and skip replace the marker with 0 first.
     */
    private final void updateGains() {
        this.volume = this.targetVolume;
        this.leftGain = leftGainOf(this.targetVolume, this.pan);
        this.rightGain = rightGainOf(this.targetVolume, this.pan);
    }

    /**
     * Mono kernel used only when rate is exactly 256 and position has no fraction, so each frame
     * is one whole sample. Multiplying by gain << 2 matches the interpolating kernels, whose (s <<
     * 8) * gain >> 6 also equals s * gain * 4; for sample 10 and gain 64 both give 2560.
     */
    private static final int mixForwardFlat(byte[] samples, int[] out, int srcPos, int outPos, int gain, int unusedA, int outEnd, int endPos, SampleVoice voice) {
        int srcIndex = srcPos >> 8;
        int endIndex = endPos >> 8;
        int scaled = gain << 2;
        int limit;
        // Frames left is the number of whole samples before endIndex, clamped to the buffer;
        // srcIndex 5, endIndex 12, outPos 0 and outEnd 100 give limit 7, reading samples 5 through
        // 11.
        if ((limit = outPos + endIndex - srcIndex) > outEnd) {
            limit = outEnd;
        }
        // Unrolled by four: outPos < limit - 3 guarantees four frames fit, and the fourth add sits
        // in the update clause.
        for (limit -= 3; outPos < limit; out[outPos++] += samples[srcIndex++] * scaled) {
            out[outPos++] += samples[srcIndex++] * scaled;
            out[outPos++] += samples[srcIndex++] * scaled;
            out[outPos++] += samples[srcIndex++] * scaled;
        }
        // Restores the real limit so the last zero to three frames go one at a time.
        for (limit += 3; outPos < limit; out[outPos++] += samples[srcIndex++] * scaled) {
            ;
        }
        // When the end was reached this equals endIndex << 8, which callers compare against the
        // loop or clip boundary to detect the crossing.
        voice.position = srcIndex << 8;
        return outPos;
    }

    /**
     * Stereo interpolating kernel, forward. Output frame n fills out[2n] and out[2n + 1]. The
     * first phase reads two neighbours from the clip, and the second uses last as the right-hand
     * neighbour.
     */
    private static final int mixStereoForwardInterp(int unusedA, int unusedB, byte[] samples, int[] out, int pos, int outPos, int leftG, int rightG, int unusedC, int outEnd, int endPos, SampleVoice voice, int step, int last) {
        int limit;
        // Counts frames with pos < endPos - 256, so samples[idx + 1] stays before the boundary;
        // this is ceil((endPos - 256 - pos) / step). With pos 0, step 384 and endPos 2560: 2687 /
        // 384 = 6 frames at indices 0, 1, 3, 4, 6 and 7. A step of 0 would divide by zero, so it
        // just runs to outEnd.
        if (step == 0 || (limit = outPos + (endPos - pos + step - 257) / step) > outEnd) {
            limit = outEnd;
        }
        // o indexes ints in the interleaved buffer, so frame positions double.
        int o = outPos << 1;
        int e = limit << 1;
        while (o < e) {
            int idx = pos >> 8;
            byte s1 = samples[idx];
            // Linear interpolation in 8.8 fixed point: s1 * 256 plus the difference to the next
            // sample times the 0..255 fraction; the >> 6 after the gain gives the same scale as
            // the flat kernels.
            int v = (s1 << 8) + (samples[idx + 1] - s1) * (pos & 0xff);
            out[o++] += v * leftG >> 6;
            out[o++] += v * rightG >> 6;
            pos += step;
        }
        int limit2;
        // Counts frames with pos < endPos, that is ceil((endPos - pos) / step); in the example
        // above pos is 2304 here and (2560 - 2304 + 383) / 384 = 1 frame at index 9.
        if (step == 0 || (limit2 = (o >> 1) + (endPos - pos + step - 1) / step) > outEnd) {
            limit2 = outEnd;
        }
        int e2 = limit2 << 1;
        // past the last full pair, interpolate towards the sample that follows the clip
        while (o < e2) {
            byte s1 = samples[pos >> 8];
            int v = (s1 << 8) + (last - s1) * (pos & 0xff);
            out[o++] += v * leftG >> 6;
            out[o++] += v * rightG >> 6;
            pos += step;
        }
        voice.position = pos;
        // Returns a frame index, not an int index, matching outPos.
        return o >> 1;
    }

    /**
     * Stereo interpolating ramp going backwards, where step is negative. Each frame blends
     * samples[idx - 1] and samples[idx] by the fraction of pos, and steps the channel gains.
     */
    private static final int mixStereoBackwardInterpRamp(int unusedA, int unusedB, byte[] samples, int[] out, int pos, int outPos, int leftG, int rightG, int leftStep, int rightStep, int unusedC, int outEnd, int endPos, SampleVoice voice, int step, int last) {
        // Volume is not used in this loop, so it is advanced by bookkeeping: subtracting
        // volumeStep * outPos here and adding volumeStep * done at the end nets volumeStep times
        // the frames actually mixed.
        voice.volume -= voice.volumeStep * outPos;
        int limit;
        // With a negative step this counts frames with pos >= endPos + 256, so idx - 1 is still
        // inside; pos 3000, endPos 2560 and step -128 give (-312) / -128 = 2 frames, at 3000 and
        // 2872.
        if (step == 0 || (limit = outPos + (endPos + 256 - pos + step) / step) > outEnd) {
            limit = outEnd;
        }
        int o = outPos << 1;
        int e = limit << 1;
        while (o < e) {
            int idx = pos >> 8;
            byte s1 = samples[idx - 1];
            int v = (s1 << 8) + (samples[idx] - s1) * (pos & 0xff);
            out[o++] += v * leftG >> 6;
            leftG += leftStep;
            out[o++] += v * rightG >> 6;
            rightG += rightStep;
            pos += step;
        }
        int limit2;
        // Then counts frames with pos >= endPos; continuing, (2560 - 2744 - 128) / -128 = 2
        // frames, at 2744 and 2616, after which pos 2488 is below the boundary.
        if (step == 0 || (limit2 = (o >> 1) + (endPos - pos + step) / step) > outEnd) {
            limit2 = outEnd;
        }
        int e2 = limit2 << 1;
        while (o < e2) {
            // last takes the place of the sample before the boundary: fill passes samples[loopEnd
            // - 1] when wrapping, samples[loopStart] when bouncing, and 0 at the clip start.
            int v = (last << 8) + (samples[pos >> 8] - last) * (pos & 0xff);
            out[o++] += v * leftG >> 6;
            leftG += leftStep;
            out[o++] += v * rightG >> 6;
            rightG += rightStep;
            pos += step;
        }
        int done = o >> 1;
        voice.volume += voice.volumeStep * done;
        voice.leftGain = leftG;
        voice.rightGain = rightG;
        voice.position = pos;
        return done;
    }

    /**
     * Stereo kernel for rate -256 on a whole sample, one sample per frame going down.
     */
    private static final int mixStereoBackwardFlat(int unusedA, byte[] samples, int[] out, int srcPos, int outPos, int leftG, int rightG, int unusedB, int outEnd, int endPos, SampleVoice voice) {
        int srcIndex = srcPos >> 8;
        int endIndex = endPos >> 8;
        int scaleL = leftG << 2;
        int scaleR = rightG << 2;
        int limit;
        // Counts samples from srcIndex down to endIndex inclusive; srcIndex 15 and endIndex 10
        // give 6 frames, leaving position at 9 << 8, below the boundary, which is how reverse
        // callers see the crossing.
        if ((limit = outPos + srcIndex - (endIndex - 1)) > outEnd) {
            limit = outEnd;
        }
        int o = outPos << 1;
        int e = limit << 1;
        // o and e are even, so o < e - 6 means at least eight ints, four frames, remain.
        for (e -= 6; o < e; ) {
            byte b1 = samples[srcIndex--];
            out[o++] += b1 * scaleL;
            out[o++] += b1 * scaleR;
            byte b2 = samples[srcIndex--];
            out[o++] += b2 * scaleL;
            out[o++] += b2 * scaleR;
            byte b3 = samples[srcIndex--];
            out[o++] += b3 * scaleL;
            out[o++] += b3 * scaleR;
            byte b4 = samples[srcIndex--];
            out[o++] += b4 * scaleL;
            out[o++] += b4 * scaleR;
        }
        // Finishes the remaining frames one at a time.
        for (e += 6; o < e; ) {
            byte b1 = samples[srcIndex--];
            out[o++] += b1 * scaleL;
            out[o++] += b1 * scaleR;
        }
        voice.position = srcIndex << 8;
        return o >> 1;
    }

    /**
     * Gains and their steps are kept multiplied by 4, so the >> 2 at the end restores them
     * exactly.
     */
    private static final int mixStereoForwardFlatRamp(int unusedA, byte[] samples, int[] out, int srcPos, int outPos, int leftG, int rightG, int leftStep, int rightStep, int unusedB, int outEnd, int endPos, SampleVoice voice) {
        int srcIndex = srcPos >> 8;
        int endIndex = endPos >> 8;
        int scaleL = leftG << 2;
        int scaleR = rightG << 2;
        int stepL = leftStep << 2;
        int stepR = rightStep << 2;
        int limit;
        if ((limit = outPos + endIndex - srcIndex) > outEnd) {
            limit = outEnd;
        }
        // Frame count is known in advance here, so volume is moved in one multiplication.
        voice.volume += voice.volumeStep * (limit - outPos);
        int o = outPos << 1;
        int e = limit << 1;
        for (e -= 6; o < e; ) {
            byte b1 = samples[srcIndex++];
            out[o++] += b1 * scaleL;
            scaleL += stepL;
            out[o++] += b1 * scaleR;
            scaleR += stepR;
            byte b2 = samples[srcIndex++];
            out[o++] += b2 * scaleL;
            scaleL += stepL;
            out[o++] += b2 * scaleR;
            scaleR += stepR;
            byte b3 = samples[srcIndex++];
            out[o++] += b3 * scaleL;
            scaleL += stepL;
            out[o++] += b3 * scaleR;
            scaleR += stepR;
            byte b4 = samples[srcIndex++];
            out[o++] += b4 * scaleL;
            scaleL += stepL;
            out[o++] += b4 * scaleR;
            scaleR += stepR;
        }
        for (e += 6; o < e; ) {
            byte b1 = samples[srcIndex++];
            out[o++] += b1 * scaleL;
            scaleL += stepL;
            out[o++] += b1 * scaleR;
            scaleR += stepR;
        }
        voice.leftGain = scaleL >> 2;
        voice.rightGain = scaleR >> 2;
        voice.position = srcIndex << 8;
        return o >> 1;
    }

    /**
     * Called on every path where fill or skip stop at a clip edge, so a ramp in progress ends with
     * the gains at its target rather than partway.
     */
    private final void finishFade() {
        if (this.fadeRemaining != 0) {
            if (this.targetVolume == Integer.MIN_VALUE) {
                this.targetVolume = 0;
            }
            this.fadeRemaining = 0;
            this.updateGains();
        }
    }

    /**
     * Clamps to [-1, length << 8], the stop values; a position at either one with rate pointing
     * outward makes the next fill or skip call unlink without mixing.
     */
    final synchronized void setPosition(int pos) {
        int len = ((SampleData) this.owner).samples.length << 8;
        if (pos < -1) {
            pos = -1;
        }
        if (pos > len) {
            pos = len;
        }
        this.position = pos;
    }

    @Override
    final int size() {
        // Reports 0 only when the target is 0 and no ramp runs; a fade-out still in progress
        // counts as 1.
        if (this.targetVolume == 0 && this.fadeRemaining == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Negative loops without end, positive sets the passes, zero plays once; fill resets it to 0
     * if the loop region is empty.
     */
    final synchronized void setLoopCount(int count) {
        this.loopCount = count;
    }

    /**
     * Moves position and the ramp exactly as fill would for the same frame count, but writes
     * no audio. Silent voices use this to stay in time.
     */
    @Override
    final synchronized void skip(int amount) {
        // The gain ramp is handled first because a finishing fade-out shortens how far the
        // position moves.
        if (this.fadeRemaining > 0) {
            if (amount >= this.fadeRemaining) {
                // A fade-out that ends inside the skipped span zeroes all gains, calls unlink, and
                // limits the advance to the fade length.
                if (this.targetVolume == Integer.MIN_VALUE) {
                    this.targetVolume = 0;
                    this.rightGain = 0;
                    this.leftGain = 0;
                    this.volume = 0;
                    this.unlink(121);
                    amount = this.fadeRemaining;
                }
                // Snaps straight to the target; no unit-step correction as in updateRamp is needed
                // because no samples are written.
                this.fadeRemaining = 0;
                this.updateGains();
            } else {
                // Same linear advance the ramping kernels would apply over these frames.
                this.volume += this.volumeStep * amount;
                this.leftGain += this.leftGainStep * amount;
                this.rightGain += this.rightGainStep * amount;
                this.fadeRemaining -= amount;
            }
        }
        SampleData clip = (SampleData) this.owner;
        int startFixed = this.loopStart << 8;
        int endFixed = this.loopEnd << 8;
        int lenFixed = clip.samples.length << 8;
        int loopSpan = endFixed - startFixed;
        // A region with no length or reversed ends cannot loop, so looping is turned off.
        if (loopSpan <= 0) {
            this.loopCount = 0;
        }
        // Same edge rules as fill: at or before the start while going back (or standing still)
        // ends the voice; otherwise the position is pulled inside the clip.
        if (this.position < 0) {
            if (this.rate <= 0) {
                this.finishFade();
                this.unlink(119);
                return;
            }
            this.position = 0;
        }
        if (this.position >= lenFixed) {
            if (this.rate >= 0) {
                this.finishFade();
                this.unlink(120);
                return;
            }
            this.position = lenFixed - 1;
        }
        // The whole advance is applied at once; the loop handling below folds any overshoot back.
        this.position += this.rate * amount;
        if (this.loopCount < 0) {
            if (this.looping) {
                if (this.rate < 0) {
                    if (this.position >= startFixed) return;
                    // Reflects about the loop start so a point d below it lands d - 1 above it;
                    // start 2560 and position 2500 give 5119 - 2500 = 2619.
                    this.position = startFixed + startFixed - 1 - this.position;
                    this.rate = -this.rate;
                }
                // Repeats the bounces when the advance covers several loop lengths.
                while (this.position >= endFixed) {
                    this.position = endFixed + endFixed - 1 - this.position;
                    this.rate = -this.rate;
                    if (this.position >= startFixed) return;
                    this.position = startFixed + startFixed - 1 - this.position;
                    this.rate = -this.rate;
                }
                return;
            }
            if (this.rate < 0) {
                if (this.position >= startFixed) return;
                // Wraps from the end back by the overshoot; end 5120, span 2560 and position 2400
                // give 5119 - (2719 % 2560) = 4960.
                this.position = endFixed - 1 - (endFixed - 1 - this.position) % loopSpan;
            } else {
                if (this.position < endFixed) return;
                // Loop start 2560, span 2560 and position 5200 give 2560 + 2640 % 2560 = 2640.
                this.position = startFixed + (this.position - startFixed) % loopSpan;
            }
            return;
        }
        l1: {
            if (this.loopCount > 0) {
                if (!this.looping) {
                    if (this.rate < 0) {
                        if (this.position >= startFixed) return;
                        // Number of loop lengths the overshoot covers; if fewer than loopCount the
                        // passes are used up and looping goes on, otherwise the rest are spent and
                        // playback falls through to the clip edge.
                        int passes = (endFixed - 1 - this.position) / loopSpan;
                        if (passes < this.loopCount) {
                            this.position += loopSpan * passes;
                            this.loopCount -= passes;
                            return;
                        }
                        this.position += loopSpan * this.loopCount;
                        this.loopCount = 0;
                    } else {
                        if (this.position < endFixed) return;
                        int passes = (this.position - startFixed) / loopSpan;
                        if (passes < this.loopCount) {
                            this.position -= loopSpan * passes;
                            this.loopCount -= passes;
                            return;
                        }
                        this.position -= loopSpan * this.loopCount;
                        this.loopCount = 0;
                    }
                } else {
                    // Each reflection uses one pass; reaching zero leaves the loop moving in the
                    // new direction towards the clip edge.
                    if (this.rate < 0) {
                        if (this.position >= startFixed) return;
                        this.position = startFixed + startFixed - 1 - this.position;
                        this.rate = -this.rate;
                        if (--this.loopCount == 0) {
                            break l1;
                        }
                    }
                    do {
                        if (this.position < endFixed) return;
                        this.position = endFixed + endFixed - 1 - this.position;
                        this.rate = -this.rate;
                        if (--this.loopCount == 0) break;
                        if (this.position >= startFixed) return;
                        this.position = startFixed + startFixed - 1 - this.position;
                        this.rate = -this.rate;
                    } while (--this.loopCount != 0);
                }
            }
        }
        // With the loops finished, a position past the clip edge is set to the stop value before
        // finishFade and unlink.
        if (this.rate < 0) {
            if (this.position < 0) {
                this.position = -1;
                this.finishFade();
                this.unlink(111);
            }
        } else if (this.position >= lenFixed) {
            this.position = lenFixed;
            this.finishFade();
            this.unlink(116);
        }
    }

    /**
     * Sets the magnitude and keeps the current direction, treating a rate of 0 as forward; a
     * negative argument therefore reverses the stored direction.
     */
    final synchronized void setRate(int newRate) {
        if (this.rate < 0) {
            this.rate = -newRate;
        } else {
            this.rate = newRate;
        }
    }

    /**
     * Stereo form of mixForwardFlat, writing each sample to both channels of a frame.
     */
    private static final int mixStereoForwardFlat(int unusedA, byte[] samples, int[] out, int srcPos, int outPos, int leftG, int rightG, int unusedB, int outEnd, int endPos, SampleVoice voice) {
        int srcIndex = srcPos >> 8;
        int endIndex = endPos >> 8;
        int scaleL = leftG << 2;
        int scaleR = rightG << 2;
        int limit;
        if ((limit = outPos + endIndex - srcIndex) > outEnd) {
            limit = outEnd;
        }
        int o = outPos << 1;
        int e = limit << 1;
        for (e -= 6; o < e; ) {
            byte b1 = samples[srcIndex++];
            out[o++] += b1 * scaleL;
            out[o++] += b1 * scaleR;
            byte b2 = samples[srcIndex++];
            out[o++] += b2 * scaleL;
            out[o++] += b2 * scaleR;
            byte b3 = samples[srcIndex++];
            out[o++] += b3 * scaleL;
            out[o++] += b3 * scaleR;
            byte b4 = samples[srcIndex++];
            out[o++] += b4 * scaleL;
            out[o++] += b4 * scaleR;
        }
        for (e += 6; o < e; ) {
            byte b1 = samples[srcIndex++];
            out[o++] += b1 * scaleL;
            out[o++] += b1 * scaleR;
        }
        voice.position = srcIndex << 8;
        return o >> 1;
    }

    /**
     * Returns null for a clip with no data, so the voice never holds an empty clip; maxValue
     * divides by its length and fill indexes into it.
     */
    static final SampleVoice create(SampleData clip, int rate, int targetVolume, int pan) {
        if (clip.samples == null || clip.samples.length == 0) {
            return null;
        }
        return new SampleVoice(clip, rate, targetVolume, pan);
    }

    /**
     * 0.0001220703125 is 1/8192, so the factor is sqrt((16384 - pan) / 8192): pan 0 gives gain *
     * 1.414, pan 8192 gives gain, and 16384 gives 0. Gain 1000 at pan 4096 gives (int) (1224.74 +
     * 0.5) = 1225.
     */
    private static final int leftGainOf(int gain, int pan) {
        return pan < 0 ? gain : (int) (gain * Math.sqrt((16384 - pan) * 0.0001220703125) + 0.5);
    }

    /**
     * Mixes forward until endPos or outEnd and returns the frame reached. Any ramp is mixed first
     * in segments, then the rest at steady gain.
     */
    private final int mixSamples(int[] out, int outPos, int endPos, int outEnd, int lastSample) {
        // Each pass mixes up to the end of the current ramp segment; updateRamp may then start a
        // unit-step segment that closes the gap its truncated steps left.
        while (this.fadeRemaining > 0) {
            int fadeEnd = outPos + this.fadeRemaining;
            if (fadeEnd > outEnd) {
                fadeEnd = outEnd;
            }
            // fadeRemaining briefly holds the frame index where the ramp ends, so subtracting the
            // returned frame leaves the frames still owed; 100 from frame 40, stopping at 90,
            // leaves 140 - 90 = 50.
            this.fadeRemaining += outPos;
            // The flat kernels read whole samples, so they need exactly one sample per frame on a
            // whole position.
            if (this.rate == 256 && (this.position & 0xff) == 0) {
                if (Flags.stereo) {
                    outPos = mixStereoForwardFlatRamp(0, ((SampleData) this.owner).samples, out, this.position, outPos, this.leftGain, this.rightGain, this.leftGainStep, this.rightGainStep, 0, fadeEnd, endPos, this);
                } else {
                    outPos = mixForwardFlatRamp(((SampleData) this.owner).samples, out, this.position, outPos, this.volume, this.volumeStep, 0, fadeEnd, endPos, this);
                }
            } else if (Flags.stereo) {
                outPos = mixStereoForwardInterpRamp(0, 0, ((SampleData) this.owner).samples, out, this.position, outPos, this.leftGain, this.rightGain, this.leftGainStep, this.rightGainStep, 0, fadeEnd, endPos, this, this.rate, lastSample);
            } else {
                outPos = mixForwardInterpRamp(0, 0, ((SampleData) this.owner).samples, out, this.position, outPos, this.volume, this.volumeStep, 0, fadeEnd, endPos, this, this.rate, lastSample);
            }
            this.fadeRemaining -= outPos;
            // A nonzero count means the kernel stopped at outEnd or endPos; the caller checks
            // position to tell which.
            if (this.fadeRemaining != 0) {
                return outPos;
            }
            // A finished fade-out called unlink, so the whole buffer is reported as used.
            if (this.updateRamp()) {
                return outEnd;
            }
        }
        // Steady gain for the rest of the stretch.
        if (this.rate == 256 && (this.position & 0xff) == 0) {
            if (Flags.stereo) {
                return mixStereoForwardFlat(0, ((SampleData) this.owner).samples, out, this.position, outPos, this.leftGain, this.rightGain, 0, outEnd, endPos, this);
            }
            return mixForwardFlat(((SampleData) this.owner).samples, out, this.position, outPos, this.volume, 0, outEnd, endPos, this);
        }
        if (Flags.stereo) {
            return mixStereoForwardInterp(0, 0, ((SampleData) this.owner).samples, out, this.position, outPos, this.leftGain, this.rightGain, 0, outEnd, endPos, this, this.rate, lastSample);
        }
        return mixForwardInterp(0, 0, ((SampleData) this.owner).samples, out, this.position, outPos, this.volume, 0, outEnd, endPos, this, this.rate, lastSample);
    }

    /**
     * Immediate change: drops any ramp and snaps all gains.
     */
    private final synchronized void setTargetAndPan(int target, int newPan) {
        this.targetVolume = target;
        this.pan = newPan;
        this.fadeRemaining = 0;
        this.updateGains();
    }

    /**
     * Mono interpolating ramp: gain moves by gainStep each frame and ends in volume, while the
     * channel gains are moved by bookkeeping.
     */
    private static final int mixForwardInterpRamp(int unusedA, int unusedB, byte[] samples, int[] out, int pos, int outPos, int gain, int gainStep, int unusedC, int outEnd, int endPos, SampleVoice voice, int step, int last) {
        // Subtracting here and adding gainStep * outPos after the loops nets the frames actually
        // mixed.
        voice.leftGain -= voice.leftGainStep * outPos;
        voice.rightGain -= voice.rightGainStep * outPos;
        int limit;
        if (step == 0 || (limit = outPos + (endPos - pos + step - 257) / step) > outEnd) {
            limit = outEnd;
        }
        while (outPos < limit) {
            int idx = pos >> 8;
            byte s1 = samples[idx];
            out[outPos++] += ((s1 << 8) + (samples[idx + 1] - s1) * (pos & 0xff)) * gain >> 6;
            gain += gainStep;
            pos += step;
        }
        int limit2;
        if (step == 0 || (limit2 = outPos + (endPos - pos + step - 1) / step) > outEnd) {
            limit2 = outEnd;
        }
        while (outPos < limit2) {
            byte s1 = samples[pos >> 8];
            out[outPos++] += ((s1 << 8) + (last - s1) * (pos & 0xff)) * gain >> 6;
            gain += gainStep;
            pos += step;
        }
        voice.leftGain += voice.leftGainStep * outPos;
        voice.rightGain += voice.rightGainStep * outPos;
        voice.volume = gain;
        voice.position = pos;
        return outPos;
    }

    /**
     * Ramps towards the target and pan over at most duration frames.
     */
    final synchronized void fadeTo(int duration, int target, int newPan) {
        if (duration == 0) {
            this.setTargetAndPan(target, newPan);
            return;
        }
        int left = leftGainOf(target, newPan);
        int right = rightGainOf(target, newPan);
        // Returns only when both channel gains already match the new ones; targetVolume and pan
        // are left as they were in that case.
        if (this.leftGain == left && this.rightGain == right) {
            this.fadeRemaining = 0;
            return;
        }
        // the ramp never takes more steps than the largest gain difference
        int maxDiff = target - this.volume;
        if (this.volume - target > maxDiff) {
            maxDiff = this.volume - target;
        }
        if (left - this.leftGain > maxDiff) {
            maxDiff = left - this.leftGain;
        }
        if (this.leftGain - left > maxDiff) {
            maxDiff = this.leftGain - left;
        }
        if (right - this.rightGain > maxDiff) {
            maxDiff = right - this.rightGain;
        }
        if (this.rightGain - right > maxDiff) {
            maxDiff = this.rightGain - right;
        }
        // maxDiff is at least 1 here, since at least one channel gain differs, so the divisions
        // below never divide by zero; duration 1000 with a largest difference of 300 becomes 300
        // frames.
        if (duration > maxDiff) {
            duration = maxDiff;
        }
        this.fadeRemaining = duration;
        this.targetVolume = target;
        this.pan = newPan;
        // Steps truncate: a difference of 1000 over 300 frames gives 3, reaching 900, and
        // updateRamp then closes the last 100 in unit steps.
        this.volumeStep = (target - this.volume) / duration;
        this.leftGainStep = (left - this.leftGain) / duration;
        this.rightGainStep = (right - this.rightGain) / duration;
    }

    /**
     * Mono ramp going back one whole sample per frame; the gain is carried times 4 so the final >>
     * 2 is exact.
     */
    private static final int mixBackwardFlatRamp(byte[] samples, int[] out, int srcPos, int outPos, int gain, int gainStep, int unusedA, int outEnd, int endPos, SampleVoice voice) {
        int srcIndex = srcPos >> 8;
        int endIndex = endPos >> 8;
        int scaled = gain << 2;
        int scaledStep = gainStep << 2;
        int limit;
        // Counts from srcIndex down to endIndex inclusive, as in mixBackwardFlat.
        if ((limit = outPos + srcIndex - (endIndex - 1)) > outEnd) {
            limit = outEnd;
        }
        // Channel gains are not used here, so they move by their steps times the frames this call
        // will mix.
        voice.leftGain += voice.leftGainStep * (limit - outPos);
        voice.rightGain += voice.rightGainStep * (limit - outPos);
        for (limit -= 3; outPos < limit; ) {
            out[outPos++] += samples[srcIndex--] * scaled;
            scaled += scaledStep;
            out[outPos++] += samples[srcIndex--] * scaled;
            scaled += scaledStep;
            out[outPos++] += samples[srcIndex--] * scaled;
            scaled += scaledStep;
            out[outPos++] += samples[srcIndex--] * scaled;
            scaled += scaledStep;
        }
        for (limit += 3; outPos < limit; ) {
            out[outPos++] += samples[srcIndex--] * scaled;
            scaled += scaledStep;
        }
        voice.volume = scaled >> 2;
        voice.position = srcIndex << 8;
        return outPos;
    }

    /**
     * Hides the fade-out marker, reporting it as 0.
     */
    final synchronized int getTargetVolume() {
        return targetVolume == Integer.MIN_VALUE ? 0 : targetVolume;
    }

    /**
     * Scales by 64, so value 64 gives 4096; pan is kept and any ramp is dropped.
     */
    final synchronized void setVolumeAt(int value) {
        this.setTargetAndPan(value << 6, this.getPan());
    }

    @Override
    final int maxValue() {
        // Takes 3/64 of the volume, then its absolute value without a branch: for negative v, v ^
        // (v >> 31) is -v - 1 and v >>> 31 adds the 1. Volume 4096 gives 192.
        int v = this.volume * 3 >> 6;
        int a = (v ^ v >> 31) + (v >>> 31);
        // For a single play the value shrinks with how far the position is through the clip, so
        // 192 halfway through becomes 96. Counted loops scale it by how far the loop start is into
        // the clip; endless loops leave it alone.
        if (this.loopCount == 0) {
            a -= a * this.position / (((SampleData) this.owner).samples.length << 8);
        } else if (this.loopCount >= 0) {
            a -= a * this.loopStart / ((SampleData) this.owner).samples.length;
        }
        // Clamped to 255.
        return a > 255 ? 255 : a;
    }

    /**
     * Stereo interpolating ramp going forward; the phases match mixStereoForwardInterp, with
     * volume kept by the same bookkeeping as the backward ramp.
     */
    private static final int mixStereoForwardInterpRamp(int unusedA, int unusedB, byte[] samples, int[] out, int pos, int outPos, int leftG, int rightG, int leftStep, int rightStep, int unusedC, int outEnd, int endPos, SampleVoice voice, int step, int last) {
        voice.volume -= voice.volumeStep * outPos;
        int limit;
        if (step == 0 || (limit = outPos + (endPos - pos + step - 257) / step) > outEnd) {
            limit = outEnd;
        }
        int o = outPos << 1;
        int e = limit << 1;
        while (o < e) {
            int idx = pos >> 8;
            byte s1 = samples[idx];
            int v = (s1 << 8) + (samples[idx + 1] - s1) * (pos & 0xff);
            out[o++] += v * leftG >> 6;
            leftG += leftStep;
            out[o++] += v * rightG >> 6;
            rightG += rightStep;
            pos += step;
        }
        int limit2;
        if (step == 0 || (limit2 = (o >> 1) + (endPos - pos + step - 1) / step) > outEnd) {
            limit2 = outEnd;
        }
        int e2 = limit2 << 1;
        while (o < e2) {
            byte s1 = samples[pos >> 8];
            int v = (s1 << 8) + (last - s1) * (pos & 0xff);
            out[o++] += v * leftG >> 6;
            leftG += leftStep;
            out[o++] += v * rightG >> 6;
            rightG += rightStep;
            pos += step;
        }
        int done = o >> 1;
        voice.volume += voice.volumeStep * done;
        voice.leftGain = leftG;
        voice.rightGain = rightG;
        voice.position = pos;
        return done;
    }

    /**
     * Keeps the current pan and ramps only the volume.
     */
    final synchronized void fadeVolume(int duration, int target) {
        this.fadeTo(duration, target, this.getPan());
    }

    /**
     * Magnitude only; the direction comes from setDirection.
     */
    final synchronized int getRate() {
        return rate < 0 ? -rate : rate;
    }

    /**
     * Returns null, so iterating with firstChild and nextChild finds nothing below this voice.
     */
    @Override
    final SoundSource firstChild() {
        return null;
    }

    /**
     * Stereo backward interpolation at steady gain; phase counts as in
     * mixStereoBackwardInterpRamp.
     */
    private static final int mixStereoBackwardInterp(int unusedA, int unusedB, byte[] samples, int[] out, int pos, int outPos, int leftG, int rightG, int unusedC, int outEnd, int endPos, SampleVoice voice, int step, int last) {
        int limit;
        if (step == 0 || (limit = outPos + (endPos + 256 - pos + step) / step) > outEnd) {
            limit = outEnd;
        }
        int o = outPos << 1;
        int e = limit << 1;
        while (o < e) {
            int idx = pos >> 8;
            byte s1 = samples[idx - 1];
            int v = (s1 << 8) + (samples[idx] - s1) * (pos & 0xff);
            out[o++] += v * leftG >> 6;
            out[o++] += v * rightG >> 6;
            pos += step;
        }
        int limit2;
        if (step == 0 || (limit2 = (o >> 1) + (endPos - pos + step) / step) > outEnd) {
            limit2 = outEnd;
        }
        int e2 = limit2 << 1;
        while (o < e2) {
            int v = (last << 8) + (samples[pos >> 8] - last) * (pos & 0xff);
            out[o++] += v * leftG >> 6;
            out[o++] += v * rightG >> 6;
            pos += step;
        }
        voice.position = pos;
        return o >> 1;
    }

    @Override
    final SoundSource nextChild() {
        return null;
    }

    /**
     * Mixes count frames starting at frame outPos, adding into out, which callers must size for
     * interleaved pairs when Flags.stereo is set.
     */
    @Override
    final synchronized void fill(int[] out, int outPos, int count) {
        // A silent voice with no ramp still advances so its timing stays right.
        if (targetVolume == 0 && fadeRemaining == 0) {
            skip(count);
            return;
        }
        SampleData clip = (SampleData) this.owner;
        int startFixed = loopStart << 8;
        int endFixed = loopEnd << 8;
        int lenFixed = clip.samples.length << 8;
        int loopSpan = endFixed - startFixed;
        // An empty loop region disables looping for this and later calls.
        if (loopSpan <= 0) {
            loopCount = 0;
        }
        int cur = outPos;
        int stop = count + outPos;
        // Playback that already ran off the start going back, or off the end going forward, ends
        // without mixing; otherwise the position is pulled inside the clip.
        if (position < 0) {
            if (rate <= 0) {
                finishFade();
                unlink(124);
                return;
            }
            position = 0;
        }

        if (position >= lenFixed) {
            if (rate >= 0) {
                finishFade();
                unlink(115);
                return;
            }
            position = lenFixed - 1;
        }

        // Endless looping; exits only by return once the buffer fills inside the loop.
        if (loopCount < 0) {
            if (looping) {
                if (rate < 0) {
                    // Going back in bounce mode, the sample beyond loopStart is loopStart itself,
                    // since the bounce rereads it.
                    cur = mixSamplesReverse(out, cur, startFixed, stop, clip.samples[loopStart]);
                    if (position >= startFixed) {
                        return;
                    }
                    // Reflects the overshoot about loopStart and turns forward.
                    position = startFixed + startFixed - 1 - position;
                    rate = -rate;
                }

                while (true) {
                    int forwardEnd = mixSamples(out, cur, endFixed, stop, clip.samples[loopEnd - 1]);
                    if (position < endFixed) {
                        return;
                    }

                    position = endFixed + endFixed - 1 - position;
                    rate = -rate;
                    // Resumes from the frame where forward mixing stopped.
                    cur = mixSamplesReverse(out, forwardEnd, startFixed, stop, clip.samples[loopStart]);
                    if (position >= startFixed) {
                        return;
                    }

                    position = startFixed + startFixed - 1 - position;
                    rate = -rate;
                }
            }

            // Going back in wrap mode, the sample that follows loopStart is loopEnd - 1.
            if (rate < 0) {
                while (true) {
                    cur = mixSamplesReverse(out, cur, startFixed, stop, clip.samples[loopEnd - 1]);
                    if (position >= startFixed) {
                        return;
                    }

                    // Wraps from loopStart to just below loopEnd, keeping the overshoot.
                    position = endFixed - 1 - (endFixed - 1 - position) % loopSpan;
                }
            }

            while (true) {
                // Going forward in wrap mode, the sample that follows loopEnd - 1 is loopStart.
                cur = mixSamples(out, cur, endFixed, stop, clip.samples[loopStart]);
                if (position < endFixed) {
                    return;
                }

                position = startFixed + (position - startFixed) % loopSpan;
            }
        }

        // Counted loops; a break leads to the final play to the clip edge.
        label282: {
            if (loopCount > 0) {
                if (looping) {
                    if (rate < 0) {
                        cur = mixSamplesReverse(out, cur, startFixed, stop, clip.samples[loopStart]);
                        if (position >= startFixed) {
                            return;
                        }

                        position = startFixed + startFixed - 1 - position;
                        rate = -rate;
                        // Each bounce uses one pass, so a count of 3 ends after three reflections.
                        --loopCount;
                        if (loopCount == 0) {
                            break label282;
                        }
                    }

                    while (true) {
                        cur = mixSamples(out, cur, endFixed, stop, clip.samples[loopEnd - 1]);
                        if (position < endFixed) {
                            return;
                        }

                        position = endFixed + endFixed - 1 - position;
                        rate = -rate;
                        --loopCount;
                        if (loopCount == 0) {
                            break;
                        }

                        cur = mixSamplesReverse(out, cur, startFixed, stop, clip.samples[loopStart]);
                        if (position >= startFixed) {
                            return;
                        }

                        position = startFixed + startFixed - 1 - position;
                        rate = -rate;
                        --loopCount;
                        if (loopCount == 0) {
                            break;
                        }
                    }
                } else {
                    if (rate < 0) {
                        while (true) {
                            cur = mixSamplesReverse(out, cur, startFixed, stop, clip.samples[loopEnd - 1]);
                            if (position >= startFixed) {
                                return;
                            }

                            // Loop lengths the overshoot covers, normally 1; when they reach
                            // loopCount the remaining passes are spent and playback goes on past
                            // the loop.
                            int passes = (endFixed - 1 - position) / loopSpan;
                            if (passes >= loopCount) {
                                position += loopSpan * loopCount;
                                loopCount = 0;
                                break label282;
                            }

                            position += loopSpan * passes;
                            loopCount -= passes;
                        }
                    }

                    while (true) {
                        cur = mixSamples(out, cur, endFixed, stop, clip.samples[loopStart]);
                        if (position < endFixed) {
                            return;
                        }

                        // Loop start 2560, span 2560 and position 5200 give 1 pass; with loopCount
                        // 3 the position returns to 2640 and 2 passes remain.
                        int passes = (position - startFixed) / loopSpan;
                        if (passes >= loopCount) {
                            position -= loopSpan * loopCount;
                            loopCount = 0;
                            break;
                        }

                        position -= loopSpan * passes;
                        loopCount -= passes;
                    }
                }
            }
        }

        // Plays on to the clip edge with 0 as the neighbour beyond it, so the clip fades into
        // silence; reaching the edge stores the stop value and calls unlink.
        if (rate < 0) {
            mixSamplesReverse(out, cur, 0, stop, 0);
            if (position < 0) {
                position = -1;
                finishFade();
                unlink(120);
            }
        } else {
            mixSamples(out, cur, lenFixed, stop, 0);
            if (position >= lenFixed) {
                position = lenFixed;
                finishFade();
                unlink(111);
            }
        }

    }

    /**
     * Keeps pan and drops any ramp.
     */
    private final synchronized void setTargetVolume(int newVolume) {
        setTargetAndPan(newVolume, getPan());
    }

    /**
     * Mono backward interpolation at steady gain; phase counts as in the stereo backward kernels.
     */
    private static final int mixBackwardInterp(int unusedA, int unusedB, byte[] samples, int[] out, int pos, int outPos, int gain, int unusedC, int outEnd, int endPos, SampleVoice voice, int step, int last) {
        int limit;
        if (step == 0 || (limit = outPos + (endPos + 256 - pos + step) / step) > outEnd) {
            limit = outEnd;
        }
        while (outPos < limit) {
            int idx = pos >> 8;
            byte s1 = samples[idx - 1];
            out[outPos++] += ((s1 << 8) + (samples[idx] - s1) * (pos & 0xff)) * gain >> 6;
            pos += step;
        }
        int limit2;
        if (step == 0 || (limit2 = outPos + (endPos - pos + step) / step) > outEnd) {
            limit2 = outEnd;
        }
        while (outPos < limit2) {
            out[outPos++] += ((last << 8) + (samples[pos >> 8] - last) * (pos & 0xff)) * gain >> 6;
            pos += step;
        }
        voice.position = pos;
        return outPos;
    }

    /**
     * Mono kernel for rate -256 on a whole sample, unrolled like mixForwardFlat; it leaves
     * position one sample below endPos when it finishes.
     */
    private static final int mixBackwardFlat(byte[] samples, int[] out, int srcPos, int outPos, int gain, int unusedA, int outEnd, int endPos, SampleVoice voice) {
        int srcIndex = srcPos >> 8;
        int endIndex = endPos >> 8;
        int scaled = gain << 2;
        int limit;
        if ((limit = outPos + srcIndex - (endIndex - 1)) > outEnd) {
            limit = outEnd;
        }
        for (limit -= 3; outPos < limit; out[outPos++] += samples[srcIndex--] * scaled) {
            out[outPos++] += samples[srcIndex--] * scaled;
            out[outPos++] += samples[srcIndex--] * scaled;
            out[outPos++] += samples[srcIndex--] * scaled;
        }
        for (limit += 3; outPos < limit; out[outPos++] += samples[srcIndex--] * scaled) {
            ;
        }
        voice.position = srcIndex << 8;
        return outPos;
    }

    /**
     * Mono ramp one whole sample per frame forward, with the channel gains moved by bookkeeping.
     */
    private static final int mixForwardFlatRamp(byte[] samples, int[] out, int srcPos, int outPos, int gain, int gainStep, int unusedA, int outEnd, int endPos, SampleVoice voice) {
        int srcIndex = srcPos >> 8;
        int endIndex = endPos >> 8;
        int scaled = gain << 2;
        int scaledStep = gainStep << 2;
        int limit;
        if ((limit = outPos + endIndex - srcIndex) > outEnd) {
            limit = outEnd;
        }
        voice.leftGain += voice.leftGainStep * (limit - outPos);
        voice.rightGain += voice.rightGainStep * (limit - outPos);
        for (limit -= 3; outPos < limit; ) {
            out[outPos++] += samples[srcIndex++] * scaled;
            scaled += scaledStep;
            out[outPos++] += samples[srcIndex++] * scaled;
            scaled += scaledStep;
            out[outPos++] += samples[srcIndex++] * scaled;
            scaled += scaledStep;
            out[outPos++] += samples[srcIndex++] * scaled;
            scaled += scaledStep;
        }
        for (limit += 3; outPos < limit; ) {
            out[outPos++] += samples[srcIndex++] * scaled;
            scaled += scaledStep;
        }
        voice.volume = scaled >> 2;
        voice.position = srcIndex << 8;
        return outPos;
    }

    /**
     * Mono backward interpolating ramp; volume ends as the last gain, and the channel gains are
     * moved by bookkeeping as in mixForwardInterpRamp.
     */
    private static final int mixBackwardInterpRamp(int unusedA, int unusedB, byte[] samples, int[] out, int pos, int outPos, int gain, int gainStep, int unusedC, int outEnd, int endPos, SampleVoice voice, int step, int last) {
        voice.leftGain -= voice.leftGainStep * outPos;
        voice.rightGain -= voice.rightGainStep * outPos;
        int limit;
        if (step == 0 || (limit = outPos + (endPos + 256 - pos + step) / step) > outEnd) {
            limit = outEnd;
        }
        while (outPos < limit) {
            int idx = pos >> 8;
            byte s1 = samples[idx - 1];
            out[outPos++] += ((s1 << 8) + (samples[idx] - s1) * (pos & 0xff)) * gain >> 6;
            gain += gainStep;
            pos += step;
        }
        int limit2;
        if (step == 0 || (limit2 = outPos + (endPos - pos + step) / step) > outEnd) {
            limit2 = outEnd;
        }
        while (outPos < limit2) {
            out[outPos++] += ((last << 8) + (samples[pos >> 8] - last) * (pos & 0xff)) * gain >> 6;
            gain += gainStep;
            pos += step;
        }
        voice.leftGain += voice.leftGainStep * outPos;
        voice.rightGain += voice.rightGainStep * outPos;
        voice.volume = gain;
        voice.position = pos;
        return outPos;
    }

    /**
     * Every negative pan is reported as -1.
     */
    final synchronized int getPan() {
        return pan < 0 ? -1 : pan;
    }

    /**
     * Mono forward interpolation at steady gain; phase counts as traced in mixStereoForwardInterp.
     */
    private static final int mixForwardInterp(int unusedA, int unusedB, byte[] samples, int[] out, int pos, int outPos, int gain, int unusedC, int outEnd, int endPos, SampleVoice voice, int step, int last) {
        int limit;
        if (step == 0 || (limit = outPos + (endPos - pos + step - 257) / step) > outEnd) {
            limit = outEnd;
        }
        while (outPos < limit) {
            int idx = pos >> 8;
            byte s1 = samples[idx];
            out[outPos++] += ((s1 << 8) + (samples[idx + 1] - s1) * (pos & 0xff)) * gain >> 6;
            pos += step;
        }
        int limit2;
        if (step == 0 || (limit2 = outPos + (endPos - pos + step - 1) / step) > outEnd) {
            limit2 = outEnd;
        }
        while (outPos < limit2) {
            byte s1 = samples[pos >> 8];
            out[outPos++] += ((s1 << 8) + (last - s1) * (pos & 0xff)) * gain >> 6;
            pos += step;
        }
        voice.position = pos;
        return outPos;
    }

    /**
     * Mirror of mixSamples for negative rates, with endPos as the lower boundary.
     */
    private final int mixSamplesReverse(int[] out, int outPos, int endPos, int outEnd, int lastSample) {
        while (this.fadeRemaining > 0) {
            int fadeEnd = outPos + this.fadeRemaining;
            if (fadeEnd > outEnd) {
                fadeEnd = outEnd;
            }
            this.fadeRemaining += outPos;
            // The flat backward kernels need exactly one sample per frame going down, on a whole
            // position.
            if (this.rate == -256 && (this.position & 0xff) == 0) {
                if (Flags.stereo) {
                    outPos = mixStereoBackwardFlatRamp(0, ((SampleData) this.owner).samples, out, this.position, outPos, this.leftGain, this.rightGain, this.leftGainStep, this.rightGainStep, 0, fadeEnd, endPos, this);
                } else {
                    outPos = mixBackwardFlatRamp(((SampleData) this.owner).samples, out, this.position, outPos, this.volume, this.volumeStep, 0, fadeEnd, endPos, this);
                }
            } else if (Flags.stereo) {
                outPos = mixStereoBackwardInterpRamp(0, 0, ((SampleData) this.owner).samples, out, this.position, outPos, this.leftGain, this.rightGain, this.leftGainStep, this.rightGainStep, 0, fadeEnd, endPos, this, this.rate, lastSample);
            } else {
                outPos = mixBackwardInterpRamp(0, 0, ((SampleData) this.owner).samples, out, this.position, outPos, this.volume, this.volumeStep, 0, fadeEnd, endPos, this, this.rate, lastSample);
            }
            this.fadeRemaining -= outPos;
            if (this.fadeRemaining != 0) {
                return outPos;
            }
            if (this.updateRamp()) {
                return outEnd;
            }
        }
        // Steady gain for the rest of the stretch.
        if (this.rate == -256 && (this.position & 0xff) == 0) {
            if (Flags.stereo) {
                return mixStereoBackwardFlat(0, ((SampleData) this.owner).samples, out, this.position, outPos, this.leftGain, this.rightGain, 0, outEnd, endPos, this);
            }
            return mixBackwardFlat(((SampleData) this.owner).samples, out, this.position, outPos, this.volume, 0, outEnd, endPos, this);
        }
        if (Flags.stereo) {
            return mixStereoBackwardInterp(0, 0, ((SampleData) this.owner).samples, out, this.position, outPos, this.leftGain, this.rightGain, 0, outEnd, endPos, this, this.rate, lastSample);
        }
        return mixBackwardInterp(0, 0, ((SampleData) this.owner).samples, out, this.position, outPos, this.volume, 0, outEnd, endPos, this, this.rate, lastSample);
    }

    /**
     * Right gain from pan. It is the counterpart of leftGainOf: pan 16384 gives gain * sqrt(2) and
     * pan 0 gives 0. A negative pan gives -gain, so the right channel is phase-inverted.
     */
    private static final int rightGainOf(int gain, int pan) {
        return pan < 0 ? -gain : (int) (gain * Math.sqrt(pan * 0.0001220703125) + 0.5);
    }

    /**
     * Sets up the next ramp step towards the target gains; returns true once a fade-out has completed.
     */
    private final boolean updateRamp() {
        // Called when a ramp segment ends; for a fade-out the targets are all 0.
        int target = this.targetVolume;
        int rightT;
        int leftT;
        if (target == Integer.MIN_VALUE) {
            rightT = 0;
            leftT = 0;
            target = 0;
        } else {
            leftT = leftGainOf(target, pan);
            rightT = rightGainOf(target, pan);
        }
        // With every gain at its target, a fade-out is completed by calling unlink, and any other
        // ramp snaps via updateGains.
        if (this.volume == target && this.leftGain == leftT && this.rightGain == rightT) {
            if (this.targetVolume == Integer.MIN_VALUE) {
                this.targetVolume = 0;
                this.rightGain = 0;
                this.leftGain = 0;
                this.volume = 0;
                this.unlink(114);
                return true;
            }
            this.updateGains();
            return false;
        }
        // Unit steps, with fadeRemaining set to the smallest difference still open so no gain
        // overshoots. With volume 5 short, left 2 short and right matching, the segment lasts 2
        // frames; the next call handles the 3 left.
        if (this.volume < target) {
            this.volumeStep = 1;
            this.fadeRemaining = target - this.volume;
        } else if (this.volume > target) {
            this.volumeStep = -1;
            this.fadeRemaining = this.volume - target;
        } else {
            this.volumeStep = 0;
        }
        if (this.leftGain < leftT) {
            this.leftGainStep = 1;
            if (this.fadeRemaining == 0 || this.fadeRemaining > leftT - this.leftGain) {
                this.fadeRemaining = leftT - this.leftGain;
            }
        } else if (this.leftGain > leftT) {
            this.leftGainStep = -1;
            if (this.fadeRemaining == 0 || this.fadeRemaining > this.leftGain - leftT) {
                this.fadeRemaining = this.leftGain - leftT;
            }
        } else {
            this.leftGainStep = 0;
        }
        if (this.rightGain < rightT) {
            this.rightGainStep = 1;
            if (this.fadeRemaining == 0 || this.fadeRemaining > rightT - this.rightGain) {
                this.fadeRemaining = rightT - this.rightGain;
            }
        } else if (this.rightGain > rightT) {
            this.rightGainStep = -1;
            if (this.fadeRemaining == 0 || this.fadeRemaining > this.rightGain - rightT) {
                this.fadeRemaining = this.rightGain - rightT;
            }
        } else {
            this.rightGainStep = 0;
        }
        return false;
    }

    /**
     * Ramps every gain to 0 and then calls unlink.
     */
    final synchronized void fadeOut(int fadeLength) {
        // Zero length silences at once and calls unlink.
        if (fadeLength == 0) {
            this.setTargetVolume(0);
            this.unlink(110);
            return;
        }
        // Already silent on both channels, so the voice ends at once.
        if (this.leftGain == 0 && this.rightGain == 0) {
            this.fadeRemaining = 0;
            this.targetVolume = 0;
            this.volume = 0;
            this.unlink(111);
            return;
        }
        // m is the largest magnitude of the three gains and is at least 1 here, so the divisions
        // below never divide by zero; fadeLength is clamped so the loudest gain falls by at least
        // 1 per frame.
        int m = -this.volume;
        if (this.volume > m) {
            m = this.volume;
        }
        if (-this.leftGain > m) {
            m = -this.leftGain;
        }
        if (this.leftGain > m) {
            m = this.leftGain;
        }
        if (-this.rightGain > m) {
            m = -this.rightGain;
        }
        if (this.rightGain > m) {
            m = this.rightGain;
        }
        if (fadeLength > m) {
            fadeLength = m;
        }
        this.fadeRemaining = fadeLength;
        // The marker tells updateRamp and skip to call unlink when silence is reached.
        this.targetVolume = Integer.MIN_VALUE;
        // Steps truncate towards zero; updateRamp closes the remainder in unit steps before
        // calling unlink.
        this.volumeStep = -this.volume / fadeLength;
        this.leftGainStep = -this.leftGain / fadeLength;
        this.rightGainStep = -this.rightGain / fadeLength;
    }

    /**
     * Because getTargetVolume turns the marker into 0, calling this during a fade-out silences the
     * voice at once.
     */
    final synchronized void setPan(int value) {
        this.setTargetAndPan(this.getTargetVolume(), value);
    }

    /**
     * True while any ramp segment, including a fade-out, has frames left.
     */
    final boolean isFading() {
        return this.fadeRemaining != 0;
    }

    /**
     * Stereo ramp going back one whole sample per frame; same layout as mixStereoForwardFlatRamp.
     */
    private static final int mixStereoBackwardFlatRamp(int unusedA, byte[] samples, int[] out, int srcPos, int outPos, int leftG, int rightG, int leftStep, int rightStep, int unusedB, int outEnd, int endPos, SampleVoice voice) {
        int srcIndex = srcPos >> 8;
        int endIndex = endPos >> 8;
        int scaleL = leftG << 2;
        int scaleR = rightG << 2;
        int stepL = leftStep << 2;
        int stepR = rightStep << 2;
        int limit;
        if ((limit = outPos + srcIndex - (endIndex - 1)) > outEnd) {
            limit = outEnd;
        }
        voice.volume += voice.volumeStep * (limit - outPos);
        int o = outPos << 1;
        int e = limit << 1;
        for (e -= 6; o < e; ) {
            byte b1 = samples[srcIndex--];
            out[o++] += b1 * scaleL;
            scaleL += stepL;
            out[o++] += b1 * scaleR;
            scaleR += stepR;
            byte b2 = samples[srcIndex--];
            out[o++] += b2 * scaleL;
            scaleL += stepL;
            out[o++] += b2 * scaleR;
            scaleR += stepR;
            byte b3 = samples[srcIndex--];
            out[o++] += b3 * scaleL;
            scaleL += stepL;
            out[o++] += b3 * scaleR;
            scaleR += stepR;
            byte b4 = samples[srcIndex--];
            out[o++] += b4 * scaleL;
            scaleL += stepL;
            out[o++] += b4 * scaleR;
            scaleR += stepR;
        }
        for (e += 6; o < e; ) {
            byte b1 = samples[srcIndex--];
            out[o++] += b1 * scaleL;
            scaleL += stepL;
            out[o++] += b1 * scaleR;
            scaleR += stepR;
        }
        voice.leftGain = scaleL >> 2;
        voice.rightGain = scaleR >> 2;
        voice.position = srcIndex << 8;
        return o >> 1;
    }

    /**
     * Sets the sign of rate from reverse, keeping its magnitude; the magnitude is taken with the
     * same branch-free absolute value as maxValue.
     */
    final synchronized void setDirection(boolean reverse) {
        rate = (rate ^ rate >> 31) + (rate >>> 31);
        if (reverse) {
            rate = -rate;
        }
    }

    /**
     * Loop settings are copied from the clip when the voice is made; loopCount starts at 0 so the
     * clip plays once until setLoopCount, and gains start at the target with no ramp.
     */
    private SampleVoice(SampleData clip, int rate, int targetVolume, int pan) {
        this.owner = clip;
        this.loopStart = clip.loopStart;
        this.loopEnd = clip.loopEnd;
        this.looping = clip.looping;
        this.rate = rate;
        this.targetVolume = targetVolume;
        this.pan = pan;
        this.position = 0;
        this.updateGains();
    }

}
