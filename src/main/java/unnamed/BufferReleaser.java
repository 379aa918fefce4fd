/*
 * Releases the object held in slot 10 of an object-array record. SlotCloser closes it, and any
 * exception from that is ignored. The slot is then cleared and the record's int counters and one
 * byte are updated. Runtime failures are rethrown through ErrorWrapper with a message built from
 * the strings set up in the static initializer.
 */
package unnamed;

final class BufferReleaser {
	static int lastValue;
	static int releaseCount;
	static int releaseState;
	private static final String[] strings;

	static final void releaseSlot(Object[] connection, byte mode) {
		try {
			try {
				// The mode only decides lastValue: any mode of 70 or less sets it to 20.
				SlotCloser.close((byte) -54, (Object[]) connection[10]);
				if (mode <= 70)
					lastValue = 20;
			} catch (Exception exception) {
				/* empty */
			}
			// This bookkeeping runs even when close threw, so the slot is still cleared and the
			// counters still move.
			releaseCount++;
			// The next steps raise the record's int[0][2], store a random byte in byte[4][0] and
			// set int[0][1] to -1. The byte is 1 to 255 before the cast, so it is never zero.
			connection[10] = null;
			((int[]) connection[0])[2]++;
			((byte[]) connection[4])[0] = (byte) (1.0 + Math.random() * 255.0);
			((int[]) connection[0])[1] = -1;
		} catch (RuntimeException runtimeexception) {
			// Casts or null slots that fail anywhere above end up here. The message uses the
			// string table, whether connection was null, and the mode.
			throw ErrorWrapper.wrap(runtimeexception,
					strings[1] + (connection != null ? strings[0] : strings[2]) + ',' + mode + ')');
		}
	}

	static {
		strings = new String[] { decodeString(encodeChars("")), decodeString(encodeChars("")),
				decodeString(encodeChars("")) };
		lastValue = 0;
		releaseState = 0;
	}

	/**
	 * Only a one-character string gets an extra XOR here. Longer or empty strings pass through as
	 * they are.
	 */
	private static char[] encodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 14;
		return chars;
	}

	/**
	 * Each char is XORed with a key chosen by its position modulo 5, and the result is interned.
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
				key = 108;
				break;
			case 1:
				key = 8;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 79;
				break;
			default:
				key = 14;
				break;
			}
			array[index] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}
}
