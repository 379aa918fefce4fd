/*
 * Static texture and queue helpers on a LinkedNode that keeps one Object[] as its data.
 * setTextureWrap binds a 2D texture and sets its S and T wrap modes. updateTextures ticks a
 * counter on each registry entry, and on every 50th tick, or when forced, updates and flushes that
 * entry. processQueue hands non-zero opcodes read from a buffer to Processor until it reads a
 * zero. Each method wraps RuntimeExceptions with a summary of its arguments.
 */
package unnamed;

import jaggl.OpenGL;

import java.io.IOException;

final class TextureState extends LinkedNode {
	static final boolean isInUse(Object[] program, int check) {
		try {
			// Any check other than 7 returns element 22 of the boolean[] in program[17] without
			// counting the call.
			if (check != 7) {
				return ((boolean[]) program[17])[22];
			}

			checkCount++;

			// An 8-element program goes to Validator. A 9-element one (~length != -10 means length
			// != 9) compares element 81 of program[6] with program[7] by reference. Any other
			// program, including null, reaches the IllegalStateException, which is then wrapped.
			if (program != null && 8 == program.length) {
				return Validator.validate(program, 7);
			}

			l1: {
				try {
					if (null == program || ~program.length != -10) {
						break l1;
					}
				} catch (RuntimeException e) {
					throw e;
				}

				try {
					return ((Object[]) program[6])[81] == program[7];
				} catch (RuntimeException e) {
					throw e;
				}
			}

			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[8] + (program != null ? encodedStrings[2] : encodedStrings[1]) + ',' + check + ')');
		}
	}

	static final void setTextureWrap(boolean repeatT, Object[] texture, boolean enabled, boolean repeatS) {
		try {
			if (!enabled) {
				return;
			}

			textureCount++;

			// 3553 is GL_TEXTURE_2D, and textures with any other target are left untouched.
			// Binding comes first so that glTexParameteri acts on this texture.
			if (((int[]) texture[3])[2] == 3553) {
				int target;
				int wrapS;

				try {
					Copier2.bindTexture(texture, (byte) 82, (Object[]) texture[4]);
					target = ((int[]) texture[3])[2];
					// 33071 is GL_CLAMP_TO_EDGE and 10497 is GL_REPEAT; 10242 and 10243 are the S
					// and T wrap parameters.
					wrapS = !repeatS ? 33071 : 10497;
				} catch (RuntimeException e) {
					throw e;
				}

				int target2;
				int wrapT;

				try {
					OpenGL.glTexParameteri(target, 10242, wrapS);
					target2 = ((int[]) texture[3])[2];
					wrapT = !repeatT ? 33071 : 10497;
				} catch (RuntimeException e) {
					throw e;
				}

				OpenGL.glTexParameteri(target2, 10243, wrapT);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[6] + repeatT + ',' + (texture != null ? encodedStrings[2] : encodedStrings[1]) + ',' + enabled + ',' + repeatS + ')');
		}
	}

	static final int getSlotIndex(Object[] slots, boolean skip) {
		try {
			if (skip) {
				// When skip is set, the fixed value -124 is returned without reading slots.
				return -124;
			}

			lookupCount++;
			return ((int[]) ((Object[]) slots[0])[3])[3];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[5] + (slots != null ? encodedStrings[2] : encodedStrings[1]) + ',' + skip + ')');
		}
	}

	TextureState(Object[] slots) {
		try {
			this.data = slots;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[7] + (slots != null ? encodedStrings[2] : encodedStrings[1]) + ')');
		}
	}

	static final void processQueue(Object[] buffer, Object[] record, int mode) {
		try {
			while (true) {
				// One opcode is read per pass; ~opcode != -1 is the same test as opcode != 0.
				int opcode = ByteReader.read(113, buffer);

				// a non-zero value is handed on and the queue read again
				if (-1 != ~opcode) {
					Processor.process(opcode, record, true, buffer);
					continue;
				}

				// A zero opcode ends the loop, and only mode 7 also counts the call.
				if (mode != 7) {
					return;
				}

				queueCount++;

				if (null != buffer && buffer.length == 17 && buffer[7].equals(1) && buffer[7].equals(2)) {
					processQueue((Object[]) null, (Object[]) null, 7);
				}

				return;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[3] + (buffer != null ? encodedStrings[2] : encodedStrings[1]) + ',' + (record != null ? encodedStrings[2] : encodedStrings[1]) + ',' + mode + ')');
		}
	}

	static final void updateTextures(int mode, boolean force) {
		try {
			updateCount++;
			Allocator.sync((byte) 52);

			// Allocator.sync runs once on entry, and runs again after the loop only when the gate
			// is open.
			if (Gate.isOpen(Config.state, true)) {
				Object[][] registry = Registry.entries;

				if (mode != 9) {
					setTextureWrap(true, (Object[]) null, true, true);
				}

				// ~registry.length < ~idx is the same as idx < registry.length.
				for (int idx = 0; ~registry.length < ~idx; idx++) {
					Object[] entry = registry[idx];

					((int[]) entry[9])[4]++;

					// unless forced, wait until the counter reaches 50
					if (~((int[]) entry[9])[4] > -51 && !force) {
						// For example, a counter at 49 becomes 50, passes, and is reset to 0,
						// while a counter at 10 becomes 11 and is skipped unless force is set.
						continue;
					}

					((int[]) entry[9])[4] = 0;

					// Entries whose flag in entry[1] is set, or whose entry[5] is null, are only
					// reset and never updated.
					if (!((boolean[]) entry[1])[0] && entry[5] != null) {
						Stats.flushCount++;
						Updater2.update(Resolver.resolve((byte) 1, (Object[]) entry[6], Flags3.current), entry, -72);

						try {
							// An IOException sets entry[1][0], so later passes skip updating and
							// flushing that entry.
							Flusher2.flush(false, entry);
						} catch (IOException e) {
							((boolean[]) entry[1])[0] = true;
						}
					}
				}

				Allocator.sync((byte) 52);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[0] + mode + ',' + force + ')');
		}
	}

	static final void refreshState(int mode, Object[] slots, boolean flag) {
		try {
			stateCount++;

			if (mode != 0) {
				// enabled is false, so setTextureWrap returns at once without using the null
				// texture.
				setTextureWrap(((boolean[]) slots[1])[3], (Object[]) null, false, false);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, encodedStrings[4] + mode + ',' + (slots != null ? encodedStrings[2] : encodedStrings[1]) + ',' + flag + ')');
		}
	}

	static int queueCount;
	static int textureCount;
	static int stateCount;
	static int updateCount;
	static int checkCount;
	static int lookupCount;
	/**
	 * data is the slots array given to the constructor.
	 */
	Object[] data;
	private static final String[] encodedStrings = { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };

	/**
	 * Only a single-char input has its char XORed with 0x1e.
	 */
	private static char[] decodeChars(String s) {
		char[] cs = s.toCharArray();

		if (cs.length == 1) {
			cs[0] ^= 0x1e;
		}

		return cs;
	}

	private static String decodeString(char[] cs) {
		int length = cs.length;
		char[] chars = cs;

		// Each char is XORed in place with one of five keys chosen by its position modulo 5, and
		// the result is interned.
		for (int i = 0; (length = length) > i; i++) {
			char[] buffer = chars;
			int pos = i;
			char c = buffer[pos];
			int key;

			switch (i % 5) {
				case 0:
					key = 15;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 30;
					break;
			}

			buffer[pos] = (char) (c ^ key);
		}

		return new String(chars).intern();
	}
}
