/*
 * Mixes decoded sample blocks into an int output buffer, adding each sample scaled by one of two
 * gains, interleaved as left/right pairs in stereo mode or summed into one value otherwise. All
 * work in mixSamples happens while holding the lock on the shared slots array, so a per-block read
 * cursor kept in that array advances safely between calls. The other methods bump static call
 * counters and read or clear slot fields. Every method rethrows a RuntimeException through
 * ErrorWrapper.wrap, adding a message built from a table prefix and the call's arguments.
 */
package unnamed;

final class SampleMixer {
	static int pauseCount;
	static int mixCount;
	static Object[] lastSlots;
	static int resetCount;
	static int callCount;
	static byte[][] sampleTables;

	/**
	 * Counts the call and sleeps via Sleeper, then returns -1 when i is below -87 and -22
	 * otherwise.
	 */
	static final int pause(Object[] ignored, int i) {
		try {
			callCount++;
			Sleeper.sleep(1, 30000L);
			return i < -87 ? -1 : -22;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append(decodedStrings[5]).append(ignored != null ? decodedStrings[1] : decodedStrings[2]).append(',').append(i).append(')').toString());
		}
	}

	/**
	 * When bool is set, reads index 1 of the int array at slots[0][10]; otherwise it counts a
	 * pause and reads slots[9][17].
	 */
	static final int readSlot(boolean bool, Object[] slots) {
		try {
			if (bool) return ((int[]) ((Object[]) slots[0])[10])[1];
			++pauseCount;
			return ((int[]) slots[9])[17];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append(decodedStrings[0]).append(bool).append(',').append(slots != null ? decodedStrings[1] : decodedStrings[2]).append(')').toString());
		}
	}

	static final void resetSlots(byte offset, Object[] slots) {
		try {
			resetCount++;
			// Only the offset -18 keeps the cached lastSlots reference.
			if (offset != -18) lastSlots = (Object[]) null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append(decodedStrings[3]).append(offset).append(',').append(slots != null ? decodedStrings[1] : decodedStrings[2]).append(')').toString());
		}
	}

	/**
	 * The stop flag is copied once at entry, so a change during the loops is not seen until the
	 * next call.
	 */
	static final void mixSamples(int[] buffer, Object[] slots, int count, int pos, boolean bool) {
		boolean clientFlag = client.stopFlag;
		try {
			++mixCount;
			synchronized (slots) {
				// slots[1][1] set disables mixing entirely; slots[1][0] decides whether a missing
				// block unlinks the node in slots[3].
				if (((boolean[]) slots[1])[1]) {
					return;
				}

				if (bool) {
					return;
				}

				if (SlotReader.read((byte) 72, slots) == null) {
					if (((boolean[]) slots[1])[0]) {
						((LinkedNode) slots[3]).unlink(120);
						Logger.log(5, Resources.state);
					}
					return;
				}
				// Subtracting a negative adds, so end is pos plus count, e.g. pos 10 and count 100
				// give end 110.
				int end = pos - -count;
				// Each stereo frame fills two ints, so both bounds are doubled: pos 20, end 220
				// for the same 100 frames.
				if (Flags.stereo) {
					end <<= 1;
					pos <<= 1;
				}
				if (slots != null && 1 == slots.length) SlotReader.read((byte) 72, null);
				int leftChannel = 0;
				int rightChannel = 0;
				// ~x == -3 holds only for x == 2, the case where a second channel array exists to
				// feed the right side.
				if (~((int[]) slots[0])[1] == -3) {
					rightChannel = 1;
				}

				// ~end < ~pos is the same test as end > pos.
				while (~end < ~pos && !clientFlag) {
					if (slots != null && -15 == ~slots.length) ((boolean[]) ((Object[]) Resources.state[0])[3])[9] = ((boolean[]) Resources.state[4])[0];
					Object[] block = SlotReader.read((byte) 72, slots);
					if (null == block) return;
					short[][] samples = (short[][]) block[0];
					do {
						// slots[0][0] is the read cursor into the current block; ~a <= ~b means
						// the cursor has reached the block length.
						if (end <= pos || ~((int[]) slots[0])[0] <= ~samples[0].length || clientFlag) {
							// block exhausted: move on to the next one
							if (~((int[]) slots[0])[0] <= ~samples[0].length) Buffers.advance(slots, 0);
							if (clientFlag) return;
							break;
						}

						if (Flags.stereo) {
							// slots[0][4] is the gain on the left channel and slots[0][3] the gain
							// on the right.
							buffer[pos++] += (samples[leftChannel][((int[]) slots[0])[0]] * ((int[]) slots[0])[4]);
							buffer[pos++] += (samples[rightChannel][((int[]) slots[0])[0]] * ((int[]) slots[0])[3]);
						} else {
							// Mono output folds both gained channels into one int per frame.
							buffer[pos++] += samples[leftChannel][((int[]) slots[0])[0]] * ((int[]) slots[0])[4] + samples[rightChannel][((int[]) slots[0])[0]] * ((int[]) slots[0])[3];
						}
						++((int[]) slots[0])[0];
					} while (!clientFlag);
					if (clientFlag) break;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append(decodedStrings[4]).append(buffer != null ? decodedStrings[1] : decodedStrings[2]).append(',').append(slots != null ? decodedStrings[1] : decodedStrings[2]).append(',').append(count).append(',').append(pos).append(',').append(bool).append(')').toString());
		}
	}

	private static final char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		// A one-character string gets an extra XOR before the keyed pass.
		if (chars.length == 1) chars[0] ^= 100;
		return chars;
	}

	// XOR-decodes a string table entry with a five-byte repeating key
	private static final String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			chars[i] = (char) (chars[i] ^ ((0 == i % 5 ? 118 : (1 == i % 5 ? 16 : (2 == i % 5 ? 76 : (3 == i % 5 ? 85 : 100))))));
		}
		return new String(chars).intern();
	}

	private static final String[] decodedStrings = new String[]{
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
	};
}
