package unnamed;

import java.util.Random;

final class SoundSynth {

	private static int phases[];
	private int noteVolumes[];
	private EnvelopeInterpolator rightEnvelope;
	private static int sineTable[];
	private int pitchSteps[];

	SoundSynth() {
		noteVolumes = new int[] { 0, 0, 0, 0, 0 };
		echoDelay = 0;
		detune = new int[] { 0, 0, 0, 0, 0 };
		attackTime = 0;
		pitchSteps = new int[] { 0, 0, 0, 0, 0 };
	}

	final int[] render(int sampleCount, int noteDuration) {
		ArrayUtil.clearInts(outputBuffer, 0, sampleCount);
		if (noteDuration < 10)
			return outputBuffer;
		double time = (double) sampleCount / ((double) noteDuration + 0.0);
		mainEnvelope.reset();
		pitchEnvelope.reset();
		int echoLeftStep = 0;
		int echoLeftOffset = 0;
		int echoLeftPhase = 0;
		if (echoEnvelopeLeft != null) {
			echoEnvelopeLeft.reset();
			echoEnvelopeRight.reset();
			echoLeftStep = (int) ((echoEnvelopeLeft.decay - echoEnvelopeLeft.sustain) * 32.768D / time);
			echoLeftOffset = (int) (echoEnvelopeLeft.sustain * 32.768D / time);
		}
		int leftStep = 0;
		int leftOffset = 0;
		int rightPhase = 0;
		if (leftEnvelope != null) {
			leftEnvelope.reset();
			rightEnvelope.reset();
			leftStep = (int) ((leftEnvelope.decay - leftEnvelope.sustain) * 32.768D / time);
			leftOffset = (int) (leftEnvelope.sustain * 32.768D / time);
		}
		for (int i = 0; i < 5; i++) {
			if (noteVolumes[i] != 0) {
				phases[i] = 0;
				delayOffsets[i] = (int) ((double) detune[i] * time);
				offsets[i] = (noteVolumes[i] << 14) / 100;
				amplitudes[i] = (int) ((mainEnvelope.decay - mainEnvelope.sustain)
						* 32.768D * Math.pow(1.0057929410678534D, pitchSteps[i])
						/ time);
				phaseIncrements[i] = (int) (mainEnvelope.sustain * 32.768D * Math.pow(1.0057929410678534D, pitchSteps[i])
						/ time);

			}
		}
		for (int j = 0; j < sampleCount; j++) {
			int mainValue = mainEnvelope.nextValue(sampleCount);
			int pitchValue = pitchEnvelope.nextValue(sampleCount);
			if (echoEnvelopeLeft != null) {
				int echoLeftValue = echoEnvelopeLeft.nextValue(sampleCount);
				int echoRightValue = echoEnvelopeRight.nextValue(sampleCount);

				mainValue += applyWaveform(echoLeftPhase, echoRightValue,
						echoEnvelopeLeft.rate) >> 1;
				echoLeftPhase += ((echoLeftValue * echoLeftStep) >> 16)
						+ echoLeftOffset;
			}
			if (leftEnvelope != null) {
				int leftValue = leftEnvelope.nextValue(sampleCount);
				int rightValue = rightEnvelope.nextValue(sampleCount);

				pitchValue = (pitchValue * ((applyWaveform(rightPhase,
						rightValue, leftEnvelope.rate) >> 1) + 32768)) >> 15;
				rightPhase += ((leftValue * leftStep) >> 16) + leftOffset;
			}
			for (int voice = 0; voice < 5; voice++) {
				if (noteVolumes[voice] != 0) {
					int pos = j + delayOffsets[voice];
					if (pos < sampleCount) {
						outputBuffer[pos] += applyWaveform(phases[voice],
								(pitchValue * (offsets[voice])) >> 15,
								mainEnvelope.rate);
						phases[voice] += ((mainValue * (amplitudes[voice])) >> 16)
								+ phaseIncrements[voice];

					}

				}
			}
		}
		if (filterEnvelope != null) {
			filterEnvelope.reset();
			rightFilterEnvelope.reset();
			int gateCounter = 0;
			int gatePhase = 0;
			int gateOpen = 1;
			for (int sampleIndex = 0; sampleIndex < sampleCount; sampleIndex++) {
				int leftFilterValue = filterEnvelope.nextValue(sampleCount);
				int rightFilterValue = rightFilterEnvelope.nextValue(sampleCount);
				int filterThreshold;
				if (gateOpen != 0)
					filterThreshold = (filterEnvelope.sustain + ((filterEnvelope.decay - filterEnvelope.sustain) * leftFilterValue >> 8))
							& (-1);
				else
					filterThreshold = (filterEnvelope.sustain + ((filterEnvelope.decay - filterEnvelope.sustain) * rightFilterValue >> 8))
							& (-1);
				if ((gateCounter += 256) >= filterThreshold) {
					gateCounter = 0;
					gateOpen = gateOpen != 0 ? 0 : 1;
				}
				if (gateOpen != 0)
					outputBuffer[sampleIndex] = 0;
			}
		}
		if (echoDelay > 0 && feedback > 0) {
			int delaySamples = (int) ((double) echoDelay * time);
			for (int index = delaySamples; index < sampleCount; index++)
				outputBuffer[index] += outputBuffer[index - delaySamples] * feedback
						/ 100;
		}
		if (reverb.orderCounts[0] > 0 || reverb.orderCounts[1] > 0) {
			resonanceEnvelope.reset();
			int resonance = resonanceEnvelope.nextValue(sampleCount + 1);
			int order0 = reverb.computeCoefficients(0, (float) resonance / 65536.0F);
			int order1 = reverb.computeCoefficients(1, (float) resonance / 65536.0F);
			
			if (sampleCount >= order0 + order1) {
				int sample = 0;
				int i;
				int warmupEnd = order1;
				if (warmupEnd > sampleCount - order0)
					warmupEnd = sampleCount - order0;
				while (sample < warmupEnd) {
					int acc;
					for (acc = (int) (((long) outputBuffer[sample + order0] * FloorCurve.scaledGain) >> 16), i = 0; i < order0; i++)
						acc += ((int) (((long) outputBuffer[(sample + order0)
								- 1 - i] * FloorCurve.coefficients[0][i]) >> 16));
					for (i = 0; i < sample; i++)
						acc -= (int) (((long) outputBuffer[sample - 1 - i] * FloorCurve.coefficients[1][i]) >> 16);
					outputBuffer[sample] = acc;
					resonance = resonanceEnvelope.nextValue(sampleCount + 1);
					sample++;
				}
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
						resonance = resonanceEnvelope.nextValue(sampleCount + 1);
						sample++;
					}
					if (sample >= sampleCount - order0)
						break;
					order0 = reverb.computeCoefficients(0, (float) resonance / 65536.0F);
					order1 = reverb.computeCoefficients(1, (float) resonance / 65536.0F);
					processLength += 128;
				}
				while (sample < sampleCount) {
					int acc;
					for (acc = 0, i = sample + order0 - sampleCount; i < order0; i++)
						acc += ((int) (((long) outputBuffer[(sample + order0)
								- 1 - i] * FloorCurve.coefficients[0][i]) >> 16));
					for (i = 0; i < order1; i++)
						acc -= (int) (((long) outputBuffer[sample - 1 - i] * FloorCurve.coefficients[1][i]) >> 16);
					outputBuffer[sample] = acc;
					resonance = resonanceEnvelope.nextValue(sampleCount + 1);
					sample++;
				}
			}
		}
		for (int clampIndex = 0; clampIndex < sampleCount; clampIndex++) {
			if (outputBuffer[clampIndex] < -32768)
				outputBuffer[clampIndex] = -32768;
			if (outputBuffer[clampIndex] > 32767)
				outputBuffer[clampIndex] = 32767;
		}
		return outputBuffer;
	}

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
		if (waveform == 4)
			return noiseTable[(phase / 2607) & 0x7fff] * value;
		else
			return 0;
	}

	private int feedback = 100;
	private EnvelopeInterpolator leftEnvelope;
	private EnvelopeInterpolator filterEnvelope;
	private EnvelopeInterpolator pitchEnvelope;

	final void readParams(Object[] os) {
		mainEnvelope = new EnvelopeInterpolator();
		mainEnvelope.readHeader(os);
		pitchEnvelope = new EnvelopeInterpolator();
		pitchEnvelope.readHeader(os);
		if (ByteReader.read(76, os) != 0) {
			((int[]) (int[]) os[1])[0]--;
			echoEnvelopeLeft = new EnvelopeInterpolator();
			echoEnvelopeLeft.readHeader(os);
			echoEnvelopeRight = new EnvelopeInterpolator();
			echoEnvelopeRight.readHeader(os);
		}
		if (ByteReader.read(96, os) != 0) {
			((int[]) (int[]) os[1])[0]--;
			leftEnvelope = new EnvelopeInterpolator();
			leftEnvelope.readHeader(os);
			rightEnvelope = new EnvelopeInterpolator();
			rightEnvelope.readHeader(os);
		}
		if (ByteReader.read(61, os) != 0) {
			((int[]) (int[]) os[1])[0]--;
			filterEnvelope = new EnvelopeInterpolator();
			filterEnvelope.readHeader(os);
			rightFilterEnvelope = new EnvelopeInterpolator();
			rightFilterEnvelope.readHeader(os);
		}
		for (int i = 0; i < 10; i++) {
			int volume = ParamReader.readValue(os, -4);
			if (volume == 0)
				break;
			noteVolumes[i] = volume;
			pitchSteps[i] = (SignedReader.readSigned(49152, os));
			detune[i] = (ParamReader.readValue(os, -4));
		}
		echoDelay = (ParamReader.readValue(os, -4));
		feedback = (ParamReader.readValue(os, -4));
		releaseTime = (Reader.readValue(os, false));
		attackTime = (Reader.readValue(os, false));
		reverb = new FloorCurve();
		resonanceEnvelope = new EnvelopeInterpolator();
		reverb.decode(os, resonanceEnvelope);
	}

	int releaseTime = 500;

	private int echoDelay;
	private int detune[];
	private EnvelopeInterpolator echoEnvelopeLeft;

	private EnvelopeInterpolator mainEnvelope;

	private EnvelopeInterpolator echoEnvelopeRight;

	private FloorCurve reverb;
	private EnvelopeInterpolator resonanceEnvelope;

	private static int noiseTable[];
	int attackTime;

	private EnvelopeInterpolator rightFilterEnvelope;

	private static int outputBuffer[];

	private static int delayOffsets[];

	private static int offsets[];

	private static int amplitudes[];

	private static int phaseIncrements[];

	static {
		noiseTable = new int[32768];
		Random random = new Random(0L);
		for (int i = 0; i < 32768; i++)
			noiseTable[i] = (random.nextInt() & 0x2) - 1;

		sineTable = new int[32768];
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
