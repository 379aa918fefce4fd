/*
 * Reads a value from a byte record, which holds its position in buffer[1][0] and its bytes in
 * buffer[2]. One byte is consumed first. In the i <= -50 case more bytes follow as a
 * variable-length integer. Failures are rethrown through ErrorWrapper with a message from a string
 * table set in the static initializer.
 */
package unnamed;

final class VarIntReader {
	static int callCount;
	private static final String[] strings;

	static final int readVarInt(Object[] buffer, int i) {
		try {
			callCount++;
			byte b = ((byte[]) buffer[2])[((int[]) buffer[1])[0]++];
			if (buffer != null && ((buffer.length == 10 && buffer[6].equals(0)) || buffer.length == 6))
				Guard.check(34, null);
			int value = 0;
			// Every negative byte adds its low 7 bits and shifts left by 7, and the first
			// non-negative byte ends the value. For example, bytes 0x81 0x00 give 1<<7 | 0, which
			// is 128.
			if (i <= -50) {
				for (/**/; b < 0; b = (((byte[]) buffer[2])[((int[]) buffer[1])[0]++])) {
					value |= b & 127;
					value <<= 7;
				}
			} else
				return ((int[]) buffer[17])[17];
			return value | b;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, strings[0]
					+ (buffer != null ? strings[2] : strings[1]) + ',' + i + ')');
		}
	}

	static {
		strings = new String[] { decodeString(encodeChars("")), decodeString(encodeChars("")),
				decodeString(encodeChars("")) };
	}

	/**
	 * Only single-character strings are XORed here.
	 */
	private static char[] encodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 74;
		return chars;
	}

	/**
	 * Each char is XORed with a key chosen by its position modulo 5, then interned.
	 */
	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char[] array = chars;
			int index = i;
			char c = array[index];
			int key;
			switch (i % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 101;
				break;
			case 2:
				key = 61;
				break;
			case 3:
				key = 71;
				break;
			default:
				key = 74;
				break;
			}
			array[index] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}
}
