/*
 * Static helpers that fill frame slots, create DataRecord objects, adjust a counter slot, and
 * build and send the login packet. Every method except sendLogin first tests a guard argument
 * against a fixed value or bound, and does nothing or returns null when the test fails. Past that
 * point, each method bumps its own static counter. Any RuntimeException is rethrown through
 * ErrorWrapper with a message built from the arguments, where reference arguments appear only as
 * null or non-null.
 */
package unnamed;

final class ObjectBuilder {

	static int callCount;
	static int checkCount;
	static int fillCount;
	static int flushCount;
	static int buildCount;
	private static final String[] strings = {decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
										};

	static final Object[] initFrame(Object[] source, Object[] frame, int guard) {
		try {
			if(guard != -15189) {
				return null;
			}

			// Slots 3 and 6 are created only when empty, so a frame passed in again keeps its
			// existing counters and flag.
			if(frame[3] == null) {
				frame[3] = new int[3];
			}

			if(frame[6] == null) {
				frame[6] = new boolean[1];
			}

			++flushCount;
			frame[0] = ArrayFactory.build(true, frame);
			// Slot 1 holds the source before MaybeStreamWriter.write runs on the frame, while slot
			// 5 receives it only afterwards.
			frame[1] = source;
			MaybeStreamWriter.write((byte) 9, frame);
			frame[5] = source;
			return frame;
		} catch (RuntimeException e) {
			StringBuilder builder = (new StringBuilder()).append(strings[5]);
			String text;
			if(source != null) {
				text = strings[0];
			} else {
				text = strings[2];
			}

			StringBuilder next = builder.append(text).append(',');
			if(frame != null) {
				text = strings[0];
			} else {
				text = strings[2];
			}

			throw ErrorWrapper.wrap(e, next.append(text).append(',').append(guard).append(')').toString());
		}
	}

	static final void ensureFlag(Object[] slots, int guard) {
		try {
			if(guard != 1) {
				return;
			}

			++fillCount;
			// Only an empty slot gets a new flag array, so an existing flag and its value survive
			// repeated calls.
			if(null == slots[0]) {
				slots[0] = new boolean[1];
			}
		} catch (RuntimeException e) {
			StringBuilder builder = (new StringBuilder()).append(strings[6]);
			String text;
			if(slots != null) {
				text = strings[0];
			} else {
				text = strings[2];
			}

			throw ErrorWrapper.wrap(e, builder.append(text).append(',').append(guard).append(')').toString());
		}
	}

	static final void sendLogin(String user, String pass, boolean flag, byte mode, int code) {
		try {
			++callCount;
			Object[] packet = PacketFactory.create((byte) -45);
			int value = ((int[]) CacheRegistry.loginBlock[0])[0];
			StreamWriter.writeByte(value, (Object[]) packet[2], 1);
			FieldWriter.write(-165950072, (Object[]) packet[2], 0);
			// Buffer position after the opening byte and field. The length passed to
			// FrameBuilder.finish is measured from here: a start of 5 and an end of 60 give 55.
			int start = ((int[]) ((Object[]) packet[2])[1])[0];
			FieldWriter.write(-165950072, (Object[]) packet[2], 670);
			if(null != packet) {
				if(packet.length == 3 && packet[2].equals(1) && packet[2].equals(false)
						|| 1 == packet.length && packet[0].equals(2) && packet[0].equals(0)
						|| packet.length == 14 && packet[9].equals(2) && packet[9].equals(0)) {
					ProbeFlags.triggered = true;
				}
			}

			FieldWriter.write(-165950072, (Object[]) packet[2], 1);
			// Keys are generated before the mode check, so a call that stops on the next line has
			// still written the header and drawn keys.
			int[] keys = KeyGen.generateKeys(80, packet);
			if(mode < 49) {
				return;
			}

			// Buffer position just before the user name, handed to Encryptor.encrypt with the keys
			// once the body is written.
			int offset = ((int[]) ((Object[]) packet[2])[1])[0];
			PacketWriter.writeString(user, -25153, (Object[]) packet[2]);
			FieldWriter.write(-165950072, (Object[]) packet[2], ClientSettings.value);
			PacketWriter.writeString(pass, -25153, (Object[]) packet[2]);
			Mover.apply(DisplayState.state, (Object[]) packet[2], 11962);
			StreamWriter.writeByte(SharedFields.optionByte, (Object[]) packet[2], 1);
			value = ((int[]) SettingsTable.values[0])[0];
			StreamWriter.writeByte(value, (Object[]) packet[2], 1);
			InfoWriter.write((byte) -104, (Object[]) packet[2]);
			String extra = ArrayValidator.extra;
			int flagValue;
			// A presence byte of 1 or 0 precedes the optional extra string, so a 0 means no string
			// follows.
			if(null != extra) {
				value = 1;
			} else {
				value = 0;
			}

			StreamWriter.writeByte(value, (Object[]) packet[2], 1);
			if(null != extra) {
				PacketWriter.writeString(extra, -25153, (Object[]) packet[2]);
			}

			StreamWriter.writeByte(code, (Object[]) packet[2], 1);
			if(flag) {
				flagValue = 1;
			} else {
				flagValue = 0;
			}

			StreamWriter.writeByte(flagValue, (Object[]) packet[2], 1);
			ParamWriter.write((Object[]) packet[2], Params.current, (byte) 25);
			// The position is moved 7 bytes past what was written, and this moved position is the
			// value Encryptor.encrypt receives.
			value = ((int[]) ((Object[]) packet[2])[1])[0] + 7;
			((int[]) ((Object[]) packet[2])[1])[0] = value;
			Encryptor.encrypt(offset, (Object[]) packet[2], keys, 1, value);
			FrameBuilder.finish(((int[]) ((Object[]) packet[2])[1])[0] - start, 0, (Object[]) packet[2]);
			// After the packet is handed to Updater2, StageState.stage becomes -3 and the retry,
			// delay and error states are reset.
			Updater2.update(packet, Registry.target, -93);
			StageState.stage = -3;
			RetryState.count = 0;
			DelayState.ticks = 177;
			ErrorState.count = 0;
			// ~code <= -14 holds for code 13 and above, and those calls return here. Code 12 gives
			// -13, so it marks the screen pending and refreshes it.
			if(~code <= -14) {
				return;
			}

			ScreenFlags.pending = true;
			ScreenUpdater.refresh((byte) -93);
		} catch (RuntimeException e) {
			StringBuilder builder = (new StringBuilder()).append(strings[4]);
			String text;
			if(user != null) {
				text = strings[0];
			} else {
				text = strings[2];
			}

			StringBuilder next = builder.append(text).append(',');
			if(pass != null) {
				text = strings[0];
			} else {
				text = strings[2];
			}

			throw ErrorWrapper.wrap(e, next.append(text).append(',').append(flag).append(',').append(mode).append(',').append(code).append(')').toString());
		}
	}

	static final DataRecord newRecord(int size, Object[] first, Object[] second, byte[] bytes, int guard) {
		try {
			// Any other guard returns null without building a record.
			if(guard != 31968) {
				return null;
			}

			++buildCount;
			return new DataRecord(first, second, bytes, size);
		} catch (RuntimeException e) {
			StringBuilder builder = (new StringBuilder()).append(strings[3]).append(size).append(',');
			String text;
			if(first != null) {
				text = strings[0];
			} else {
				text = strings[2];
			}

			StringBuilder next = builder.append(text).append(',');
			if(second != null) {
				text = strings[0];
			} else {
				text = strings[2];
			}

			StringBuilder last = next.append(text).append(',');
			if(bytes != null) {
				text = strings[0];
			} else {
				text = strings[2];
			}

			throw ErrorWrapper.wrap(e, last.append(text).append(',').append(guard).append(')').toString());
		}
	}

	static final void refreshCounter(Object[] slots, int guard) {
		try {
			if(guard <= -35) {
				++checkCount;
				// Only values other than 0 and 1 are replaced by LinkedNode.nextValue. For
				// example, 5 is replaced, while 0 and 1 stay.
				if(1 != ((int[]) slots[1])[0]) {
					if(((int[]) slots[1])[0] != 0) {
						((int[]) slots[1])[0] = LinkedNode.nextValue(1, slots);
					}
				}

			}
		} catch (RuntimeException e) {
			StringBuilder builder = (new StringBuilder()).append(strings[1]);
			String text;
			if(slots != null) {
				text = strings[0];
			} else {
				text = strings[2];
			}

			throw ErrorWrapper.wrap(e, builder.append(text).append(',').append(guard).append(')').toString());
		}
	}

	/**
	 * A one-char input gets an extra XOR before the positional decode below.
	 */
	private static char[] toXorChars(String str) {
		char[] cs = str.toCharArray();
		if(cs.length == 1) {
			cs[0] ^= 28;
		}

		return cs;
	}

	/**
	 * XORs each char with a key picked by its index modulo 5, then interns the result so equal
	 * texts share one instance.
	 */
	private static String decodeString(char[] cs) {
		for(int i = 0, len = cs.length; i < len; ++i) {
			char c = cs[i];
			int k;
			switch(i % 5) {
				case 0:
					k = 65;
					break;
				case 1:
					k = 54;
					break;
				case 2:
					k = 83;
					break;
				case 3:
					k = 103;
					break;
				default:
					k = 28;
					break;
			}
			cs[i] = (char) (c ^ k);
		}

		return (new String(cs)).intern();
	}

}
