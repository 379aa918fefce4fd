/*
 * Drives a fixed chain of external stages over sub-arrays of one stages array, and checks a guard
 * argument. Slot 5 goes to every stage, so its contents carry data from one step to the next, and
 * the call order defines the pipeline. checkArguments only counts and rejects guards at or below
 * -45. Both methods rewrap failures with a summary of their arguments, using labels decoded when
 * the class loads.
 */
package unnamed;

final class FrameDecoder {

	static Object[] sharedState;
	static int stepCount;
	static int callCount;
	static int[] indexTable;
	static int fallbackCount;
	private static final String[] encodedStrings;

	static {
		encodedStrings = new String[]{xorDecode(prepareKey("")), xorDecode(prepareKey("")), xorDecode(prepareKey("")),
			xorDecode(prepareKey(""))};
		sharedState = ArrayAllocator.allocate(6, 0, new Object[0]);
		indexTable = new int[]{};
	}

	static final void runStages(Object[] stages, int index) {
		try {
			++callCount;
			// Slot 5 is first read at a fixed position and written back before the shader update
			// consumes it.
			Writer.write((Object[])((Object[])stages[5]), Reader.read((Object[])((Object[])stages[5]), -5), (byte)-83);
			ShaderState.update(24, (Object[])((Object[])stages[5]));
			// XOR with 0xffffffa5 flips every bit above the low byte and bits 0, 2, 5 and 7; for
			// example, index 5 becomes -96.
			Copier.copy(0, (Object[])((Object[])stages[5]), (Object[])((Object[])stages[6]),
				index ^ 0xffffffa5, (Object[])((Object[])stages[1]));
			Merger.merge((Object[])((Object[])stages[4]), (byte)64, (Object[])((Object[])stages[5]),
				(Object[])((Object[])stages[9]));
			Inflater.inflate((Object[])((Object[])stages[0]), -80, (Object[])((Object[])stages[5]), (Object[])((Object[])stages[7]));
			// stages[index] is cast to int[], so index must name a slot that holds an int array;
			// its first value is the transform parameter.
			Transformer.transform((Object[])((Object[])stages[5]), ((int[])((int[])stages[index]))[0], (Object[])((Object[])stages[8]),
				(byte)-116);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
				encodedStrings[3] + (stages != null ? encodedStrings[2] : encodedStrings[1])
					+ ',' + index + ')');
		}
	}

	static final void checkArguments(boolean flag, Context context, int first, Object[] primary, int second, byte guard, Object[] secondary, int third) {
		try {
			// The IllegalStateException is caught by the handler just below, so callers receive
			// ErrorWrapper's wrapped exception carrying every argument.
			if (guard <= -45) {
				++fallbackCount;
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
				encodedStrings[0] + flag + ',' + (context != null ? encodedStrings[2] : encodedStrings[1])
					+ ',' + first + ',' + (primary != null ? encodedStrings[2] : encodedStrings[1])
					+ ',' + second + ',' + guard + ',' + (secondary != null ? encodedStrings[2] : encodedStrings[1])
					+ ',' + third + ')');
		}
	}

	// Single-character strings get an extra XOR before decoding
	private static char[] prepareKey(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 122;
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
					key = 60;
					break;
				case 1:
					key = 76;
					break;
				case 2:
					key = 24;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 122;
			}

			chars[index] = (char)(current ^ key
				);
		}

		return (new String(chars)).intern();
	}
}
