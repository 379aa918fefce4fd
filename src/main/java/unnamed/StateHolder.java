/*
 * A linked-list node that carries one Object array, plus a static helper that marks an index in an
 * entry table with -1. Both rewrap failures with their arguments through ErrorWrapper. The labels
 * come from the static initializer at the end of the class, which runs before the constructor or
 * resetEntry can be used.
 */
package unnamed;

final class StateHolder extends LinkedNode {

	static int invocations;
	Object[] state;
	static Object[] modelArchive;
	static int[] sharedIndices;
	static Object[] values;
	private static final String[] encodedStrings;

	StateHolder(Object[] state) {
		try {
			this.state = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
				encodedStrings[3] + (state != null ? encodedStrings[1] : encodedStrings[2])
					+ ')');
		}
	}

	static final void resetEntry(Object[] entries, int index) {
		try {
			++invocations;
			((int[]) entries[2])[index] = -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
				encodedStrings[0] + (entries != null ? encodedStrings[1] : encodedStrings[2])
					+ ',' + index + ')');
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
					key = 91;
					break;
				case 1:
					key = 11;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 15;
					break;
				default:
					key = 122;
			}

			chars[index] = (char)(current ^ key
				);
		}

		return (new String(chars)).intern();
	}

	static {
		encodedStrings = new String[]{xorDecode(prepareKey("")), xorDecode(prepareKey("")), xorDecode(prepareKey("")),
			xorDecode(prepareKey(""))};
	}
}
