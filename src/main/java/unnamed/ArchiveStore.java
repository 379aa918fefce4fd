/*
 * Static helpers that install table data, set a flag slot in a state array, run a state array
 * through a fixed sequence of external calls, and test bit masks. Each helper increments its own
 * static counter. Any RuntimeException is rewrapped by ErrorWrapper with the arguments: numbers
 * are shown as-is and objects only as present or absent, using labels from encodedStrings. The
 * static initializer builds those labels before sharedState, so they exist before any method can
 * report an error.
 */
package unnamed;

final class ArchiveStore {

	static Object[] sharedState;
	static int invocations;
	static int flagCount;
	static Object[] stateSlots;
	static int callCount;
	static int generation;
	private static final String[] encodedStrings;

	static {
		// Each label is a literal run through prepareKey and then xorDecode, so the catch blocks
		// below can index it by position.
		encodedStrings = new String[]{xorDecode(prepareKey("")), xorDecode(prepareKey("")), xorDecode(prepareKey("")),
			xorDecode(prepareKey("")), xorDecode(prepareKey("")), xorDecode(prepareKey(""))};
		sharedState = ArrayFactory.create(3, 0, new Object[1], 78);
	}

	static final void applyTables(int guard, int[][] tables) {
		try {
			TableHolder.tables = tables;
			++invocations;
			// Only a guard of exactly 256 stops after storing the tables; any other guard also
			// calls applyFlags with the first byte of stateSlots[2] and the first int of
			// stateSlots[9].
			if (guard != 256) {
				applyFlags((Object[])null, ((byte[])((byte[])stateSlots[2]))[0], ((int[])((int[])stateSlots[9]))[0]);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
				encodedStrings[4] + guard + ',' + (tables != null ? encodedStrings[1] : encodedStrings[0])
					+ ')');
		}
	}

	static final void applyFlags(Object[] state, byte guard, int value) {
		try {
			++callCount;
			// Slot 59, when set, must hold an Object array, and its third element is handed to the
			// dispatcher.
			if (null != state[59]) {
				EventDispatcher.dispatch(14658, 5, (Object[])((Object[])state[59])[2]);
			}

			// Only guard 101 writes the value. Masking with Integer.MAX_VALUE clears the sign bit,
			// so -1 is stored in state[9][33] as 2147483647.
			if (guard != 101) {
				return;
			} else {
				((int[])state[9])[33] = value & Integer.MAX_VALUE;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
				encodedStrings[2] + (state != null ? encodedStrings[1] : encodedStrings[0])
					+ ',' + guard + ',' + value + ')');
		}
	}

	static final Object[] prepareState(Object[] state, Object[] source, int guard) {
		try {
			Validator2.validate(8, state);
			++generation;
			BufferOps.prepare(state, 0);
			state[3] = Hasher.hash(25921, state);
			// Slot 24 is copied from source, so source must be non-null and longer than 24
			// elements.
			state[24] = source[24];
			// Throws ArithmeticException for guard values from 50 to 112
			int quotient = -103 / ((guard - 81) / 32);
			Mixer.mix(256, -1, -116, state);
			Filter.apply(1, state, true);
			return state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
				encodedStrings[3] + (state != null ? encodedStrings[1] : encodedStrings[0])
					+ ',' + (source != null ? encodedStrings[1] : encodedStrings[0]) + ','
					+ guard + ')');
		}
	}

	static final boolean checkMask(int value, int flags, byte guard) {
		try {
			++flagCount;
			boolean tested = BitTest.test(flags, false, value);
			if (guard != -80) {
				return false;
			} else {
				// The result needs bit 2048 of flags, plus at least one of FlagChecker, bit 2 or
				// 32 of flags (mask 34), or BitTest. For example, flags 2050 is true whatever the
				// checks return. The non-short-circuit | means FlagChecker.check runs every time
				// this branch is taken.
				return (FlagChecker.check(value, flags, -1) | ((flags & 34) != 0 | tested)) & (flags & 2048) != 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
				encodedStrings[5] + value + ',' + flags + ',' + guard + ')');
		}
	}

	// Single-character strings get an extra XOR before decoding
	private static char[] prepareKey(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 38;
		}

		return chars;
	}

	// XORs every character with a repeating five-value key
	private static String xorDecode(char[] chars) {
		int length = 0;
		length = chars.length;

		for (int index = 0; length > index; ++index) {
			char current = chars[index];
			byte key;
			switch (index % 5) {
				case 0:
					key = 40;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 15;
					break;
				default:
					key = 38;
			}
			chars[index] = (char)(current ^ key
				);
		}

		// Interning returns the canonical pooled instance of each decoded label.
		return (new String(chars)).intern();
	}
}
