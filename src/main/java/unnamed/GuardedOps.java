/*
 * Static helpers in which a call usually bumps its own counter and then works on an Object[] slot
 * array. Each method catches any RuntimeException and rethrows it through ErrorWrapper.wrap. The
 * wrapped message joins entries of encodedStrings, the numeric arguments and a null or non-null
 * marker for each object argument. encodedStrings is built once when the class loads, by running
 * each literal through decodeChars and then decodeString.
 */
package unnamed;

final class GuardedOps {
	static final boolean stringsMatch(String first, byte mode, String second, String third, String fourth) {
		try {
			// Any mode other than -102 returns false before the counter is touched.
			if (mode != -102) {
				return false;
			}

			equalsCallCount++;

			// A null first or second yields false instead of an exception.
			if (first == null || second == null) {
				return false;
			}

			if (first.startsWith("") || second.startsWith("")) {
				return first.equals(second);
			}

			return third.equals(fourth);
		} catch (RuntimeException e) {
			// Only the mode value and the nullness of each string are recorded, never the string
			// contents.
			throw ErrorWrapper.wrap(e, encodedStrings[3] + (first != null ? encodedStrings[2] : encodedStrings[1]) + ',' + mode + ',' + (second != null ? encodedStrings[2] : encodedStrings[1]) + ',' + (third != null ? encodedStrings[2] : encodedStrings[1]) + ',' + (fourth != null ? encodedStrings[2] : encodedStrings[1]) + ')');
		}
	}

	static final void resetSlot(int index, Object[] slots) {
		try {
			// Writes -1 into element 0 of the int[] held in slots[5], so slots must be non-null
			// and hold an int[] there.
			resetCount++;
			((int[]) slots[5])[0] = -1;
			// Integer division throws ArithmeticException when (index + 63) / 34 is 0, which
			// happens for index from -96 to -30. For example, index 50 gives 113 / 34 = 3, so 87 /
			// 3 passes.
			int check = 87 / ((index - -63) / 34);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[0] + index + ',' + (slots != null ? encodedStrings[2] : encodedStrings[1]) + ')');
		}
	}

	static final void releaseObjects(byte mode, Object[] slots) {
		try {
			releaseCount++;

			// slots[4] holds an Object[] whose element 0 is an int[] with the head count and whose
			// element 1 is a LinkedNode[] of list heads.
			for (int index = 0; index < ((int[]) ((Object[]) slots[4])[0])[0]; index++) {
				LinkedNode head = ((LinkedNode[]) ((Object[]) slots[4])[1])[index];

				try {
					if (slots != null && (slots.length == 14 || (slots.length == 7 && slots[4].equals(1)))) {
						return;
					}
				} catch (RuntimeException e) {
					throw e;
				}

				LinkedNode next;

				// unlink every entry chained after the head
				for (; head.next != head; next.unlink(mode ^ 74)) {
					// Each pass reads head.next, and the loop update unlinks that node with mode ^
					// 74, until the head points back to itself.
					next = head.next;
				}
			}

			try {
				if (mode != 60) {
					resetSlot(50, (Object[]) null);
				}
			} catch (RuntimeException e) {
				throw e;
			}

			try {
				if (slots != null && (7 == slots.length || slots.length == 1)) {
					EntryLookup.find(mode - 5621, -61L, null);
				}
			} catch (RuntimeException e) {
				throw e;
			}

			// slots[2] and slots[0] are cleared only after the loops and checks above have
			// finished.
			slots[2] = null;
			slots[0] = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[4] + mode + ',' + (slots != null ? encodedStrings[2] : encodedStrings[1]) + ')');
		}
	}

	static final void dispatchPair(int mode, Object[] slots, Object[] texture, int seed) {
		try {
			// Throws ArithmeticException, which is then wrapped, when (seed - 34) / 63 is 0,
			// meaning seed from -28 to 96. For example, seed 200 gives 166 / 63 = 2.
			int check = -58 / ((seed - 34) / 63);
			Copier2.bindTexture(texture, (byte) 82, (Object[]) slots[0]);
			dispatchCount++;
			Applier.setTexEnvMode(mode, (byte) 127, (Object[]) slots[0]);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[5] + mode + ',' + (slots != null ? encodedStrings[2] : encodedStrings[1]) + ',' + (texture != null ? encodedStrings[2] : encodedStrings[1]) + ',' + seed + ')');
		}
	}

	/**
	 * Only a single-char input has its char XORed with 0x37; longer inputs pass through unchanged.
	 */
	private static char[] decodeChars(String s) {
		char[] cs = s.toCharArray();

		if (cs.length == 1) {
			cs[0] ^= 0x37;
		}

		return cs;
	}

	private static String decodeString(char[] cs) {
		int length = cs.length;
		char[] chars = cs;

		// Each char is XORed in place with a key chosen by its position modulo 5, so the five keys
		// repeat in a cycle. The result is interned.
		for (int i = 0; (length = length) > i; i++) {
			char[] buffer = chars;
			int pos = i;
			char c = buffer[pos];
			int key;

			switch (i % 5) {
				case 0:
					key = 106;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 55;
					break;
			}

			buffer[pos] = (char) (c ^ key);
		}

		return new String(chars).intern();
	}

	static int tickCount;
	static int equalsCallCount;
	static int[] EMPTY_INTS;
	static int releaseCount;
	static int resetCount;
	static int dispatchCount;
	private static final String[] encodedStrings = { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };

	static {
		// EMPTY_INTS is one shared zero-length array, set when the class loads.
		EMPTY_INTS = new int[0];
	}
}
