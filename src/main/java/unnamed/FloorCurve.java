/*
 * Decodes and evaluates two all-pole filters (sides 0 and 1) whose poles blend between start and
 * end settings. decode reads the pole counts, the gain range and the per-pole frequency and decay
 * values from a buffer. computeCoefficients then interpolates them at a factor, where 0 means
 * start and 1 means end, and writes 16.16 fixed-point coefficients into the static coefficients
 * table. Because coefficients, workCoeffs, scale and scaledGain are static, each call overwrites
 * the previous result for that side, whichever instance made it.
 */
package unnamed;

final class FloorCurve {

	int[] orderCounts;
	private static float scale;
	static int[][] coefficients;
	/**
	 * Gain at the start and end of the blend, in units of 1/327.68 dB.
	 */
	private int[] rangeBounds;
	private static float[][] workCoeffs;
	static int scaledGain;
	/**
	 * Indexed as [side][0 = start, 1 = end][pole]; decayTable uses the same layout.
	 */
	private int[][][] amplitudeTable;
	private int[][][] decayTable;

	FloorCurve() {
		this.orderCounts = new int[2];
		this.rangeBounds = new int[2];
		this.amplitudeTable = new int[2][2][4];
		this.decayTable = new int[2][2][4];
	}

	// Expands the interpolated pole pairs into 16.16 fixed-point filter coefficients
	final int computeCoefficients(int side, float factor) {
		if (side == 0) {
			// The interpolated bound times 0.0030517578 gives dB, and 0.1^(dB/20) turns it into
			// attenuation. For example, bounds 0 and 6554 at factor 0.5 give about 10 dB, so scale
			// is about 0.316 and scaledGain is 20724.
			scale = (float)Math
				.pow(0.1D,
					((float)this.rangeBounds[0] + (float)(this.rangeBounds[1] - this.rangeBounds[0]) * factor)
						* 0.0030517578F / 20.0F);
			scaledGain = (int)(scale * 65536.0F);
		}

		// A side with no poles yields no coefficients; for side 0, scale is still updated first.
		if (this.orderCounts[side] == 0) {
			return 0;
		} else {
			float damping = this.getDamping(side, 0, factor);
			// The first pole gives the quadratic 1 + a1·z⁻¹ + a2·z⁻², with a1 = -2r·cos(w) and a2
			// = r².
			workCoeffs[side][0] = -2.0F * damping * (float)Math
				.cos((double)this.getFrequency(side, 0, factor));
			workCoeffs[side][1] = damping * damping;

			// Each further pole multiplies the running polynomial in place by its own quadratic.
			// Higher terms are updated first, so the lower terms they read still hold the previous
			// product.
			for (int pole = 1; pole < this.orderCounts[side]; ++pole) {
				float poleDamping = this.getDamping(side, pole, factor);
				float linear = -2.0F * poleDamping * (float)Math
					.cos((double)this.getFrequency(side, pole, factor));
				float quadratic = poleDamping * poleDamping;
				workCoeffs[side][pole * 2 + 1] = workCoeffs[side][pole * 2 - 1] * quadratic;
				workCoeffs[side][pole * 2] = workCoeffs[side][pole * 2 - 1] * linear
					+ workCoeffs[side][pole * 2 - 2] * quadratic;

				for (int term = pole * 2 - 1; term >= 2; --term) {
					workCoeffs[side][term] += workCoeffs[side][term - 1] * linear
						+ workCoeffs[side][term - 2] * quadratic;
				}

				workCoeffs[side][1] += workCoeffs[side][0] * linear + quadratic;
				workCoeffs[side][0] += linear;
			}

			// Only side 0 carries the overall gain.
			if (side == 0) {
				for (int term = 0; term < this.orderCounts[0] * 2; ++term) {
					workCoeffs[0][term] *= scale;
				}
			}

			for (int term = 0; term < this.orderCounts[side] * 2; ++term) {
				// Fixed point 16.16: a coefficient of 0.5 is stored as 32768.
				coefficients[side][term] = (int)(workCoeffs[side][term] * 65536.0F);
			}

			// The return value is the coefficient count, two per pole.
			return this.orderCounts[side] * 2;
		}
	}

	// Converts an octave offset above 32.703197 Hz into an angular frequency
	private static final float toFrequency(float octaves) {
		// π/11025 equals 2π/22050, so the result is radians per sample at 22050 Hz; an offset of 0
		// gives about 0.009319.
		return 32.703197F * (float)Math.pow(2.0D, (double)octaves) * 3.1415927F
			/ 11025.0F;
	}

	final void decode(Object[] buffer, EnvelopeInterpolator envelope) {
		// The high nibble is side 0's pole count and the low nibble is side 1's; for example, 0x21
		// gives 2 and 1.
		int header = ByteReader.read(112, buffer);
		this.orderCounts[0] = header >> 4;
		this.orderCounts[1] = header & 15;
		if (header != 0) {
			this.rangeBounds[0] = BitReader.read(buffer, false);
			this.rangeBounds[1] = BitReader.read(buffer, false);
			int interpolationMask = ByteReader.read(108, buffer);
			int side = 0;

			int pole;
			for (side = 0; side < 2; ++side) {
				for (pole = 0; pole < this.orderCounts[side]; ++pole) {
					this.amplitudeTable[side][0][pole] = BitReader.read(buffer, false);
					this.decayTable[side][0][pole] = BitReader.read(buffer, false);
				}
			}

			// End values are read only where the mask bit is set, else they repeat the start values
			for (side = 0; side < 2; ++side) {
				for (pole = 0; pole < this.orderCounts[side]; ++pole) {
					// Bit side*4 + pole of the mask selects the pole; for example, side 1, pole 2
					// tests bit 6.
					if ((interpolationMask & 1 << side * 4 << pole) != 0) {
						this.amplitudeTable[side][1][pole] = BitReader.read(buffer, false);
						this.decayTable[side][1][pole] = BitReader.read(buffer, false);
					} else {
						this.amplitudeTable[side][1][pole] = this.amplitudeTable[side][0][pole];
						this.decayTable[side][1][pole] = this.decayTable[side][0][pole];
					}
				}
			}

			// Envelope points are read only when some value changes over the blend.
			if (interpolationMask != 0 || this.rangeBounds[1] != this.rangeBounds[0]) {
				envelope.readPoints(buffer);
			}

		} else {
			// A zero header clears the gain range, so side 0 then gets scale 1.0.
			this.rangeBounds[1] = 0;
			this.rangeBounds[0] = 0;
		}
	}

	private final float getFrequency(int side, int pole, float factor) {
		// The blended amplitude divided by 8192 (0.00012207031) gives octaves.
		return toFrequency(((float)this.amplitudeTable[side][0][pole]
			+ factor * (float)(this.amplitudeTable[side][1][pole] - this.amplitudeTable[side][0][pole]))
			* 0.00012207031F);
	}

	private final float getDamping(int side, int pole, float factor) {
		// The blended decay divided by 655.36 gives dB, and the pole radius is 1 − 10^(−dB/20).
		// Decay 0 gives 0, and 13107 (20 dB) gives 0.9.
		return 1.0F - (float)Math.pow(10.0D, (double)(-(((float)this.decayTable[side][0][pole]
				+ factor * (float)(this.decayTable[side][1][pole] - this.decayTable[side][0][pole]))
				* 0.0015258789F) / 20.0F));
	}

	static {
		// Eight slots per side hold two coefficients for each of up to four poles.
		coefficients = new int[2][8];
		workCoeffs = new float[2][8];
	}
}
