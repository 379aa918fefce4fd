/*
 * Wraps a shared slots array as a Tickable whose size, tick and cleanup calls each delegate to
 * helpers that take that array. Static helpers write a value into the array or remove a keyed
 * entry from a nested table in it. Static counters record how often each operation runs. Each
 * method rethrows a RuntimeException through ErrorWrapper.wrap, adding a message built from a
 * table prefix and the arguments.
 */
package unnamed;

final class SoundChannel implements Tickable {
	Object[] slots;
	static int releaseCount;
	static int nextId = -1;
	static int countCalls;
	static int allocCount = 0;
	static int clearCount;
	static int sizeCalls;
	static int superFinalizeCount;
	static int setCount;
	static int finalizeCount;

	@Override
	public final int getHeight() {
		try {
			++sizeCalls;
			// The height is the first element of the int array at slots[1].
			return ((int[]) slots[1])[0];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, decodedStrings[1]);
		}
	}

	/**
	 * Calls Tracker.track first; only a check of 21 stores val at slots[0][0] and returns the
	 * array itself, any other check returns slots[0].
	 */
	static final Object[] setSlot(int val, Object[] slots, int check) {
		try {
			++setCount;
			Tracker.track(77, slots);
			if (check != 21) return (Object[]) slots[0];
			((int[]) slots[0])[0] = val;
			return slots;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append(decodedStrings[9]).append(val).append(',').append(slots != null ? decodedStrings[4] : decodedStrings[2]).append(',').append(check).append(')').toString());
		}
	}

	SoundChannel(Object[] slots) {
		try {
			this.slots = slots;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append(decodedStrings[3]).append(slots != null ? decodedStrings[4] : decodedStrings[2]).append(')').toString());
		}
	}

	static final void clearSlot(int index, Object[] slots, int which, byte level, int key) {
		try {
			// throws ArithmeticException when level is in -82..22
			int guard = -46 / ((level - -30) / 53);
			++clearCount;
			// slots[22] is a table indexed by which, then key; a missing entry makes the call a
			// no-op.
			Object[] entry = ((Object[][][]) slots[22])[which][key];
			if (entry == null) return;
			((Object[][][]) slots[22])[which][key] = (Object[]) null;
			// Bit 2 of slots[1][which] chooses the list scan below; without it the entry's field
			// [2] is zeroed at once.
			if ((2 & ((int[]) slots[1])[which]) != 0) {
				Node node = (Node) Lookup2.first((Object[]) ((Object[]) slots[21])[3], 12459);
				Object[] found = node != null ? node.value : null;
				while (found != null) {
					// ~x > -1 means x < 0, so this matches a different listed entry with the same
					// id at [6] whose field [2] is negative; the entry being cleared then gets its
					// own [2] zeroed.
					if (((int[]) entry[1])[6] == ((int[]) found[1])[6] && -1 < ~((int[]) found[1])[2] && entry != found) {
						((int[]) entry[1])[2] = 0;
						break;
					}
					// Each Finder.next call advances the walk over the list in slots[21][3] that
					// Lookup2.first started.
					Node next = (Node) Finder.next((byte) -127, (Object[]) ((Object[]) slots[21])[3]);
					found = null == next ? null : next.value;
				}

				if (null == entry) return;
				// The second clause is always true, so this returns unless the entry holds exactly
				// 15 elements; only then is BufferOps.reset called.
				if (~entry.length != -16 && (2 != entry.length || !entry[1].equals(2) || !entry[1].equals(1)))
					return;

				BufferOps.reset(null, 0);
			} else {
				((int[]) entry[1])[2] = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append(decodedStrings[5]).append(index).append(',').append(slots != null ? decodedStrings[4] : decodedStrings[2]).append(',').append(which).append(',').append(level).append(',').append(key).append(')').toString());
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		try {
			++finalizeCount;
			// Finalizer.dispose receives the slots array when the object is collected.
			Finalizer.dispose((byte) 65, slots);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, decodedStrings[7]);
		}
	}

	@Override
	public final void tick() {
		try {
			Flusher.flush(slots, 0);
			++releaseCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, decodedStrings[6]);
		}
	}

	final void release(int i) throws Throwable {
		try {
			// Only an argument of -1 runs Object.finalize and counts it.
			if (i != -1) return;
			super.finalize();
			++superFinalizeCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append(decodedStrings[0]).append(i).append(')').toString());
		}
	}

	@Override
	public final int getWidth() {
		try {
			++countCalls;
			// The width is computed by Counter.count from the slots array rather than stored.
			return Counter.count((byte) 85, slots);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, decodedStrings[8]);
		}
	}

	private static final char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		// A one-character string gets an extra XOR before the keyed pass.
		if (chars.length == 1) chars[0] ^= 120;
		return chars;
	}

	// XOR-decodes a string table entry with a five-byte repeating key
	private static final String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			chars[i] = (char) (chars[i] ^ ((0 == i % 5 ? 127 : (1 == i % 5 ? 40 : (2 == i % 5 ? 18 : (3 == i % 5 ? 40 : 120))))));
		}
		return new String(chars).intern();
	}

	private static final String[] decodedStrings = new String[]{
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
	};
}
