/*
 * Synthesises one instrument as 16-bit-range samples. readParams must run first: it reads the
 * envelopes, up to five voices, echo and filter settings from the byte record. render then mixes
 * the voices into a shared static buffer. On the way it applies vibrato, tremolo, a gate, echo and
 * a recursive filter, and finally clamps the output.
 */
package unnamed;

import java.util.Random;

final class SoundSynth {

	private static int phases[];
	private int noteVolumes[];
	private EnvelopeInterpolator tremoloDepthEnvelope;
	private static int sineTable[];
	private int pitchSteps[];

	SoundSynth() {
		noteVolumes = new int[] { 0, 0, 0, 0, 0 };
		echoDelay = 0;
		detune = new int[] { 0, 0, 0, 0, 0 };
		start = 0;
		pitchSteps = new int[] { 0, 0, 0, 0, 0 };
	}

	/**
	 * The returned array is the shared static buffer, so the next render overwrites it.
	 * sampleCount must also fit its 220500 entries.
	 */
	final int[] render(int sampleCount, int noteDuration) {
		ArrayUtil.clearInts(outputBuffer, 0, sampleCount);
		if (noteDuration < 10)
			return outputBuffer;
		// Samples per unit of noteDuration. For example, 22050 samples over 1000 gives 22.05.
		double time = (double) sampleCount / ((double) noteDuration + 0.0);
		pitchEnvelope.reset();
		volumeEnvelope.reset();
		int vibratoStep = 0;
		int vibratoBase = 0;
		int vibratoPhase = 0;
		if (vibratoRateEnvelope != null) {
			vibratoRateEnvelope.reset();
			vibratoDepthEnvelope.reset();
			// An envelope value v becomes v*32.768/time phase units per sample, and one waveform
			// cycle spans 32768 units. For example, 440 at time 22.05 gives 653 per sample, about
			// one cycle every 50 samples.
			vibratoStep = (int) ((vibratoRateEnvelope.decay - vibratoRateEnvelope.sustain) * 32.768D / time);
			vibratoBase = (int) (vibratoRateEnvelope.sustain * 32.768D / time);
		}
		int tremoloStep = 0;
		int tremoloBase = 0;
		int tremoloPhase = 0;
		if (tremoloRateEnvelope != null) {
			tremoloRateEnvelope.reset();
			tremoloDepthEnvelope.reset();
			tremoloStep = (int) ((tremoloRateEnvelope.decay - tremoloRateEnvelope.sustain) * 32.768D / time);
			tremoloBase = (int) (tremoloRateEnvelope.sustain * 32.768D / time);
		}
		for (int i = 0; i < 5; i++) {
			if (noteVolumes[i] != 0) {
				phases[i] = 0;
				// A voice starts detune[i] scaled by time samples later. Samples it would write
				// past the end are dropped.
				delayOffsets[i] = (int) ((double) detune[i] * time);
				// A volume percent becomes a Q14 factor, so 100 gives 16384.
				offsets[i] = (noteVolumes[i] << 14) / 100;
				// Raising the constant to pitchSteps[i] scales this voice's phase rates
				// exponentially with its step count.
				amplitudes[i] = (int) ((pitchEnvelope.decay - pitchEnvelope.sustain)
						* 32.768D * Math.pow(1.0057929410678534D, pitchSteps[i])
						/ time);
				phaseIncrements[i] = (int) (pitchEnvelope.sustain * 32.768D * Math.pow(1.0057929410678534D, pitchSteps[i])
						/ time);

			}
		}
		for (int j = 0; j < sampleCount; j++) {
			int pitchValue = pitchEnvelope.nextValue(sampleCount);
			int volumeValue = volumeEnvelope.nextValue(sampleCount);
			if (vibratoRateEnvelope != null) {
				int vibratoRate = vibratoRateEnvelope.nextValue(sampleCount);
				int vibratoDepth = vibratoDepthEnvelope.nextValue(sampleCount);

				pitchValue += applyWaveform(vibratoPhase, vibratoDepth,
						vibratoRateEnvelope.rate) >> 1;
				// The increment runs from the base rate toward base plus step as the rate
				// envelope's value grows toward 65536, because of the >>16.
				vibratoPhase += ((vibratoRate * vibratoStep) >> 16)
						+ vibratoBase;
			}
			if (tremoloRateEnvelope != null) {
				int tremoloRate = tremoloRateEnvelope.nextValue(sampleCount);
				int tremoloDepth = tremoloDepthEnvelope.nextValue(sampleCount);

				// Half the tremolo wave is added to 32768 and the result is shifted by 15, so a
				// zero wave leaves the volume as it is.
				volumeValue = (volumeValue * ((applyWaveform(tremoloPhase,
						tremoloDepth, tremoloRateEnvelope.rate) >> 1) + 32768)) >> 15;
				tremoloPhase += ((tremoloRate * tremoloStep) >> 16) + tremoloBase;
			}
			for (int voice = 0; voice < 5; voice++) {
				if (noteVolumes[voice] != 0) {
					int pos = j + delayOffsets[voice];
					if (pos < sampleCount) {
						outputBuffer[pos] += applyWaveform(phases[voice],
								(volumeValue * (offsets[voice])) >> 15,
								pitchEnvelope.rate);
						// A voice's phase only advances on samples it actually writes.
						phases[voice] += ((pitchValue * (amplitudes[voice])) >> 16)
								+ phaseIncrements[voice];

					}

				}
			}
		}
		if (gateClosedEnvelope != null) {
			gateClosedEnvelope.reset();
			gateOpenEnvelope.reset();
			int gateCounter = 0;
			int gatePhase = 0;
			// The gate starts closed and switches state each time the counter, which grows by 256
			// per sample, reaches the current length. Samples are zeroed while the gate is closed.
			int gateClosed = 1;
			for (int sampleIndex = 0; sampleIndex < sampleCount; sampleIndex++) {
				int closedValue = gateClosedEnvelope.nextValue(sampleCount);
				int openValue = gateOpenEnvelope.nextValue(sampleCount);
				int gateLength;
				if (gateClosed != 0)
					gateLength = (gateClosedEnvelope.sustain + ((gateClosedEnvelope.decay - gateClosedEnvelope.sustain) * closedValue >> 8))
							& (-1);
				else
					gateLength = (gateClosedEnvelope.sustain + ((gateClosedEnvelope.decay - gateClosedEnvelope.sustain) * openValue >> 8))
							& (-1);
				if ((gateCounter += 256) >= gateLength) {
					gateCounter = 0;
					gateClosed = gateClosed != 0 ? 0 : 1;
				}
				if (gateClosed != 0)
					outputBuffer[sampleIndex] = 0;
			}
		}
		// Echo runs forward in place, so earlier echoes feed later ones. With feedback 50 and a
		// delay of 100 samples, sample 200 gets half of sample 100, which already holds half of
		// sample 0.
		if (echoDelay > 0 && feedback > 0) {
			int delaySamples = (int) ((double) echoDelay * time);
			for (int index = delaySamples; index < sampleCount; index++)
				outputBuffer[index] += outputBuffer[index - delaySamples] * feedback
						/ 100;
		}
		// computeCoefficients returns each side's order and fills FloorCurve's static coefficient
		// tables and gain. The filter runs in place, and each output y[n] is written at n from
		// input x[n+order0]. That way every input is read before it is overwritten.
		if (filter.orderCounts[0] > 0 || filter.orderCounts[1] > 0) {
			filterEnvelope.reset();
			int resonance = filterEnvelope.nextValue(sampleCount + 1);
			int order0 = filter.computeCoefficients(0, resonance / 65536.0F);
			int order1 = filter.computeCoefficients(1, resonance / 65536.0F);
			
			// The filter is skipped when the buffer is shorter than both orders together.
			if (sampleCount >= order0 + order1) {
				int sample = 0;
				int i;
				int warmupEnd = order1;
				if (warmupEnd > sampleCount - order0)
					warmupEnd = sampleCount - order0;
				// During warm-up only the outputs already produced are fed back, because nothing
				// exists before index 0.
				while (sample < warmupEnd) {
					int acc;
					for (acc = (int) (((long) outputBuffer[sample + order0] * FloorCurve.scaledGain) >> 16), i = 0; i < order0; i++)
						acc += ((int) (((long) outputBuffer[(sample + order0)
								- 1 - i] * FloorCurve.coefficients[0][i]) >> 16));
					for (i = 0; i < sample; i++)
						acc -= (int) (((long) outputBuffer[sample - 1 - i] * FloorCurve.coefficients[1][i]) >> 16);
					outputBuffer[sample] = acc;
					resonance = filterEnvelope.nextValue(sampleCount + 1);
					sample++;
				}
				// The coefficients are recomputed every 128 samples from the latest value of the
				// filter envelope. That envelope advances once per sample so that it keeps pace.
				int processLength = 128;
				while (true) {
					if (processLength > sampleCount - order0)
						processLength = sampleCount - order0;
					while (sample < processLength) {
						int acc;
						for (acc = (int) (((long) outputBuffer[sample + order0] * FloorCurve.scaledGain) >> 16), i = 0; i < order0; i++)
							acc += ((int) (((long) outputBuffer[(sample + order0)
									- 1 - i] * FloorCurve.coefficients[0][i]) >> 16));
						for (i = 0; i < order1; i++)
							acc -= (int) (((long) outputBuffer[sample - 1 - i] * FloorCurve.coefficients[1][i]) >> 16);
						outputBuffer[sample] = acc;
						resonance = filterEnvelope.nextValue(sampleCount + 1);
						sample++;
					}
					if (sample >= sampleCount - order0)
						break;
					order0 = filter.computeCoefficients(0, resonance / 65536.0F);
					order1 = filter.computeCoefficients(1, resonance / 65536.0F);
					processLength += 128;
				}
				while (sample < sampleCount) {
					int acc;
					// In the tail, terms that would read past the end are skipped, and so is the
					// gain term. For example, with 1000 samples and order0 2, sample 999 starts at
					// i=1 and reads only index 999.
					for (acc = 0, i = sample + order0 - sampleCount; i < order0; i++)
						acc += ((int) (((long) outputBuffer[(sample + order0)
								- 1 - i] * FloorCurve.coefficients[0][i]) >> 16));
					for (i = 0; i < order1; i++)
						acc -= (int) (((long) outputBuffer[sample - 1 - i] * FloorCurve.coefficients[1][i]) >> 16);
					outputBuffer[sample] = acc;
					resonance = filterEnvelope.nextValue(sampleCount + 1);
					sample++;
				}
			}
		}
		// The clamp keeps every sample within the signed 16-bit range.
		for (int clampIndex = 0; clampIndex < sampleCount; clampIndex++) {
			if (outputBuffer[clampIndex] < -32768)
				outputBuffer[clampIndex] = -32768;
			if (outputBuffer[clampIndex] > 32767)
				outputBuffer[clampIndex] = 32767;
		}
		return outputBuffer;
	}

	/**
	 * Phase wraps every 32768 units. Waveform 1 is a square of plus or minus value, 2 a sine with
	 * Q14 amplitude and 3 a ramp from -value up toward +value. Any other waveform gives silence.
	 */
	private final int applyWaveform(int phase, int value, int waveform) {
		if (waveform == 1)
			if ((phase & 0x7fff) < 16384)
				return value;
			else
				return -value;
		if (waveform == 2)
			return (sineTable[phase & 0x7fff] * value) >> 14;
		if (waveform == 3)
			return (((phase & 0x7fff) * value) >> 14) - value;
		// Noise holds each table value for 2607 phase units.
		if (waveform == 4)
			return noiseTable[(phase / 2607) & 0x7fff] * value;
		else
			return 0;
	}

	private int feedback = 100;
	private EnvelopeInterpolator tremoloRateEnvelope;
	private EnvelopeInterpolator gateClosedEnvelope;
	private EnvelopeInterpolator volumeEnvelope;

	final void readParams(Object[] buffer) {
		pitchEnvelope = new EnvelopeInterpolator();
		pitchEnvelope.readHeader(buffer);
		volumeEnvelope = new EnvelopeInterpolator();
		volumeEnvelope.readHeader(buffer);
		// A nonzero byte marks an optional envelope pair. The read position in buffer[1][0] is
		// then stepped back so that readHeader reads that byte again.
		if (ByteReader.read(76, buffer) != 0) {
			((int[]) buffer[1])[0]--;
			vibratoRateEnvelope = new EnvelopeInterpolator();
			vibratoRateEnvelope.readHeader(buffer);
			vibratoDepthEnvelope = new EnvelopeInterpolator();
			vibratoDepthEnvelope.readHeader(buffer);
		}
		if (ByteReader.read(96, buffer) != 0) {
			((int[]) buffer[1])[0]--;
			tremoloRateEnvelope = new EnvelopeInterpolator();
			tremoloRateEnvelope.readHeader(buffer);
			tremoloDepthEnvelope = new EnvelopeInterpolator();
			tremoloDepthEnvelope.readHeader(buffer);
		}
		if (ByteReader.read(61, buffer) != 0) {
			((int[]) buffer[1])[0]--;
			gateClosedEnvelope = new EnvelopeInterpolator();
			gateClosedEnvelope.readHeader(buffer);
			gateOpenEnvelope = new EnvelopeInterpolator();
			gateOpenEnvelope.readHeader(buffer);
		}
		// A zero volume ends the voice list. Otherwise each voice reads its pitch steps and
		// detune.
		for (int i = 0; i < 10; i++) {
			int volume = ParamReader.readValue(buffer, -4);
			if (volume == 0)
				break;
			noteVolumes[i] = volume;
			pitchSteps[i] = (SignedReader.readSigned(49152, buffer));
			detune[i] = (ParamReader.readValue(buffer, -4));
		}
		echoDelay = (ParamReader.readValue(buffer, -4));
		feedback = (ParamReader.readValue(buffer, -4));
		duration = (Reader.readValue(buffer, false));
		start = (Reader.readValue(buffer, false));
		filter = new FloorCurve();
		filterEnvelope = new EnvelopeInterpolator();
		filter.decode(buffer, filterEnvelope);
	}

	int duration = 500;

	private int echoDelay;
	private int detune[];
	private EnvelopeInterpolator vibratoRateEnvelope;

	private EnvelopeInterpolator pitchEnvelope;

	private EnvelopeInterpolator vibratoDepthEnvelope;

	private FloorCurve filter;
	private EnvelopeInterpolator filterEnvelope;

	private static int noiseTable[];
	int start;

	private EnvelopeInterpolator gateOpenEnvelope;

	private static int outputBuffer[];

	private static int delayOffsets[];

	private static int offsets[];

	private static int amplitudes[];

	private static int phaseIncrements[];

	static {
		// The fixed seed gives the same table of -1 and +1 values on every run.
		noiseTable = new int[32768];
		Random random = new Random(0L);
		for (int i = 0; i < 32768; i++)
			noiseTable[i] = (random.nextInt() & 0x2) - 1;

		sineTable = new int[32768];
		// Dividing by 5215.1903 spreads one full sine period across the 32768 entries, scaled to
		// Q14.
		for (int i = 0; i < 32768; i++)
			sineTable[i] = (int) (Math.sin((double) i / 5215.1903D) * 16384D);

		outputBuffer = new int[220500];
		delayOffsets = new int[5];
		offsets = new int[5];
		amplitudes = new int[5];
		phaseIncrements = new int[5];
		phases = new int[5];
	}
}
