/*
 * Issues immediate-mode OpenGL draws and updates shared render state held in loosely typed Object
 * arrays, whose slots are cast to the expected array types at each use. drawTexturedQuad is the
 * main path: it sets enable, lock and blend state and the colour, then emits one four-vertex quad,
 * with or without scaling and a second texture unit. The other methods fill or patch those state
 * arrays, set the shared calendar or test codes, and bump static counters. Every method wraps any
 * RuntimeException with a message built from encodedStrings and its arguments.
 */
package unnamed;

import jaggl.OpenGL;

import java.util.Date;

final class RenderUtil {

	/**
	 * Message prefixes for wrapped exceptions: entries 0 and 1 are written in place of an array
	 * argument, chosen by whether it is null, and entries 2 to 8 each open one method's message.
	 */
	private static final String[] encodedStrings;

	static int patchCount;

	static int spriteCount;

	static int flushCount;

	static int clockCount;

	static int matchCount;

	static int quadCount;

	static int stateCount;

	/**
	 * Sets the clock time.
	 *
	 * @param time   time to set, in milliseconds
	 * @param code   check code; any value other than 29739 also issues a no-op draw call
	 */
	static final void setClockTime(long time, int code) {
		try {
			TimeContext.calendar.setTime(new Date(time));
			clockCount++;
			if (code != 29739) {
				// visible is false, so drawTexturedQuad returns before touching state, and the
				// null state is never dereferenced.
				drawTexturedQuad(-82, -97, null, -37, -82, 97, 49, false, -120, 102);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[7] + time + ',' + code + ')');
		}
	}

	/**
	 * Fills a graphics state descriptor.
	 *
	 * @param state    array to fill
	 * @param variant  value stored in the first short slot
	 * @param override flag passed to the array check
	 * @return filled array
	 */
	static final Object[] prepareState(Object[] state, short variant, boolean override) {
		try {
			stateCount++;
			// Runs before any slot is written; state[0] must be a short[] or the cast below throws
			// ClassCastException, which is then wrapped.
			ArrayChecker.check(state, override);
			state[1] = FrameTable.newWrapper(state, -92);
			((short[]) state[0])[0] = variant;
			return state;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[2] + (state != null ? encodedStrings[1] : encodedStrings[0]) + ',' + variant + ',' + override + ')');
		}
	}

	static final void patchBytes(Object[] state, int code) {
		try {
			patchCount++;
			ClockSync.sync(52);
			// Any code except 4 writes -80 into byte 1 of state[20], so state must then hold at
			// least 21 slots with a byte[] of length 2 or more at index 20.
			if (code != 4) {
				((byte[]) state[20])[1] = (byte) -80;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[6] + (state != null ? encodedStrings[1] : encodedStrings[0]) + ',' + code + ')');
		}
	}

	/**
	 * Renders a textured quad.
	 */
	static final void drawTexturedQuad(int height, int envMode, Object[] state, int flags, int width, int color, int blend, boolean visible, int y, int x) {
		try {
			if (!visible) {
				return;
			}
			quadCount++;
			// Bit 0 of flags decides the first state switch: flags 3 enables it, flags 2 disables
			// it.
			boolean enabled = 0 != (flags & 1);
			BooleanStateSetter.set(enabled, (Object[]) state[0], -32035);
			LockStateSetter.set(true, (Object[]) state[4]);
			// 770 is the OpenGL constant GL_SRC_ALPHA.
			BlendStateSetter.apply(770, (Object[]) state[4], blend);
			// color is packed ARGB and each byte cast keeps the low 8 bits, so 0x80FF0000 gives
			// red 255, green 0, blue 0, alpha 128.
			OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
			// When state[1][0] is set, the quad is scaled from the texture's size to width by
			// height and offset by state[5][2] and [3]; otherwise it is drawn at x, y with integer
			// corners.
			if (((boolean[]) state[1])[0]) {
				// Worked: width 64 over a size of 32 gives scaleX 2, so an offset state[5][2] of 3
				// puts left at x + 6, and an extent state[0][3][5] of 16 puts right 32 past left.
				float scaleX = (float) width / SizeProvider.getSize(!visible, state);
				float scaleY = (float) height / ScaleProvider.getScale(5, state);
				float left = scaleX * ((int[]) state[5])[2] + x;
				float top = ((int[]) state[5])[3] * scaleY + y;
				float right = ((int[]) ((Object[]) state[0])[3])[5] * scaleX + left;
				float bottom = top + ((int[]) ((Object[]) state[0])[3])[6] * scaleY;
				// A non-null state[2] selects the two-unit path, where both texture units get the
				// same coordinates at each vertex.
				if (state[2] != null) {
					TextureBinder.bind((byte) 33, state, envMode);
					BooleanStateSetter.set(true, (Object[]) state[2], -32035);
					// 7 = GL_QUADS, 33985 = GL_TEXTURE1
					OpenGL.glBegin(7);
					// Corners go top-left, bottom-left, bottom-right, top-right; state[0][6] holds
					// the far u at [0] and the far v at [1], with v at its far value on the top
					// edge.
					OpenGL.glMultiTexCoord2f(33985, 0.0f, ((float[]) ((Object[]) state[0])[6])[1]);
					OpenGL.glTexCoord2f(0.0f, ((float[]) ((Object[]) state[0])[6])[1]);
					OpenGL.glVertex2f(left, top);
					OpenGL.glMultiTexCoord2f(33985, 0.0f, 0.0f);
					OpenGL.glTexCoord2f(0.0f, 0.0f);
					OpenGL.glVertex2f(left, bottom);
					if (null != state && 14 == state.length) {
						return;
					}
					OpenGL.glMultiTexCoord2f(33985, ((float[]) ((Object[]) state[0])[6])[0], 0.0f);
					OpenGL.glTexCoord2f(((float[]) ((Object[]) state[0])[6])[0], 0.0f);
					OpenGL.glVertex2f(right, bottom);
					OpenGL.glMultiTexCoord2f(33985, ((float[]) ((Object[]) state[0])[6])[0], ((float[]) ((Object[]) state[0])[6])[1]);
					OpenGL.glTexCoord2f(((float[]) ((Object[]) state[0])[6])[0], ((float[]) ((Object[]) state[0])[6])[1]);
					OpenGL.glVertex2f(right, top);
					OpenGL.glEnd();
					TextureUnbinder.unbind((byte) 127, state);
				} else {
					// Single-unit path: binds the texture from state[0] and applies envMode before
					// the quad is opened.
					Copier2.bindTexture((Object[]) state[0], (byte) 82, (Object[]) state[4]);
					Applier.setTexEnvMode(envMode, (byte) 110, (Object[]) state[4]);
					OpenGL.glBegin(7);
					if (null != state) {
						if (~state.length == -9) {
							ViewportSetter.set(4, (byte) 125, 39, 48, null, -26, -83);
						}
					}
					OpenGL.glTexCoord2f(0.0f, ((float[]) ((Object[]) state[0])[6])[1]);
					OpenGL.glVertex2f(left, top);
					OpenGL.glTexCoord2f(0.0f, 0.0f);
					OpenGL.glVertex2f(left, bottom);
					OpenGL.glTexCoord2f(((float[]) ((Object[]) state[0])[6])[0], 0.0f);
					OpenGL.glVertex2f(right, bottom);
					OpenGL.glTexCoord2f(((float[]) ((Object[]) state[0])[6])[0], ((float[]) ((Object[]) state[0])[6])[1]);
					OpenGL.glVertex2f(right, top);
					OpenGL.glEnd();
				}
			} else if (state[2] != null) {
				// Unscaled two-unit path: same corner order and coordinates as above, with integer
				// vertices spanning x to x + width and y to y + height.
				TextureBinder.bind((byte) 33, state, envMode);
				BooleanStateSetter.set(true, (Object[]) state[2], -32035);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0f, ((float[]) ((Object[]) state[0])[6])[1]);
				OpenGL.glTexCoord2f(0.0f, ((float[]) ((Object[]) state[0])[6])[1]);
				OpenGL.glVertex2i(x, y);
				OpenGL.glMultiTexCoord2f(33985, 0.0f, 0.0f);
				OpenGL.glTexCoord2f(0.0f, 0.0f);
				OpenGL.glVertex2i(x, height + y);
				OpenGL.glMultiTexCoord2f(33985, ((float[]) ((Object[]) state[0])[6])[0], 0.0f);
				OpenGL.glTexCoord2f(((float[]) ((Object[]) state[0])[6])[0], 0.0f);
				OpenGL.glVertex2i(x + width, height + y);
				OpenGL.glMultiTexCoord2f(33985, ((float[]) ((Object[]) state[0])[6])[0], ((float[]) ((Object[]) state[0])[6])[1]);
				OpenGL.glTexCoord2f(((float[]) ((Object[]) state[0])[6])[0], ((float[]) ((Object[]) state[0])[6])[1]);
				OpenGL.glVertex2i(width + x, y);
				OpenGL.glEnd();
				TextureUnbinder.unbind((byte) 127, state);
				if (null != state && state.length == 10 && state[7].equals(2)) {
					return;
				}
			} else {
				// Unscaled single-unit path; y - -height and x - -width equal y + height and x +
				// width.
				Copier2.bindTexture((Object[]) state[0], (byte) 82, (Object[]) state[4]);
				Applier.setTexEnvMode(envMode, (byte) 127, (Object[]) state[4]);
				OpenGL.glBegin(7);
				if (null != state && -18 == ~state.length) {
					return;
				}
				OpenGL.glTexCoord2f(0.0f, ((float[]) ((Object[]) state[0])[6])[1]);
				OpenGL.glVertex2i(x, y);
				OpenGL.glTexCoord2f(0.0f, 0.0f);
				OpenGL.glVertex2i(x, y - -height);
				OpenGL.glTexCoord2f(((float[]) ((Object[]) state[0])[6])[0], 0.0f);
				OpenGL.glVertex2i(x - -width, height + y);
				OpenGL.glTexCoord2f(((float[]) ((Object[]) state[0])[6])[0], ((float[]) ((Object[]) state[0])[6])[1]);
				OpenGL.glVertex2i(x + width, y);
				OpenGL.glEnd();
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[5] + height + ',' + envMode + ',' + (state != null ? encodedStrings[1] : encodedStrings[0]) + ',' + flags + ',' + width + ',' + color + ',' + blend + ',' + visible + ',' + y + ',' + x + ')');
		}
	}

	static final void flushLocked(boolean force, Object[] state) {
		try {
			if (!force) {
				// Only a false force reaches here; the read holds state[0]'s monitor, so other
				// code synchronizing on that object waits, and flushCount counts only these reads.
				synchronized (state[0]) {
					SlotReader.read(-111, (Object[]) state[0]);
				}
				flushCount++;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[4] + force + ',' + (state != null ? encodedStrings[1] : encodedStrings[0]) + ')');
		}
	}

	static final boolean matchesCode(int code, int threshold) {
		try {
			// unused result; throws ArithmeticException when the divisor is zero
			int dummy = -117 % ((threshold - -62) / 40);
			try {
				matchCount++;
				// True only for code 2, 4 or 16: ~code == -3 means code 2 and ~code == -5 means
				// code 4.
				return ~code == -3 || 16 == code || ~code == -5;
			} catch (RuntimeException ex) {
				throw ex;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[8] + code + ',' + threshold + ')');
		}
	}

	static final Object[] buildSpriteData(int texIndex, Object[] output, int flags, float scale, int thresh1, int thresh2, int thresh3, int thresh4) {
		try {
			ArrayInitializer.init(1, output);
			spriteCount++;
			// Slot 0 gets a fresh two-element array, filled below with texIndex and two
			// thresholds; slot 1 must already hold a float[] and slot 3 an int[].
			output[0] = ArrayFactory.create(new Object[2], -113);
			output[2] = ArrayCreator.create(false, output);
			ArrayFiller.fill((Object[]) output[0], thresh1, 0, thresh3, texIndex);
			((float[]) output[1])[0] = scale;
			// Any flags other than -18565 returns output[8][4] instead, leaving output[3]
			// unwritten.
			if (flags != -18565) {
				return (Object[]) ((Object[]) output[8])[4];
			}
			((int[]) output[3])[1] = thresh2;
			((int[]) output[3])[0] = thresh4;
			return output;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[3] + texIndex + ',' + (output != null ? encodedStrings[1] : encodedStrings[0]) + ',' + flags + ',' + scale + ',' + thresh1 + ',' + thresh2 + ',' + thresh3 + ',' + thresh4 + ')');
		}
	}

	// String decryption
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		// Single-char strings get this extra XOR on top of the per-position one.
		if (chars.length == 1) {
			chars[0] ^= 'V';
		}
		return chars;
	}
	private static String decryptString(char[] chars) {
		// Each char is XORed with a key picked by its index mod 5, so index 7 uses the case 2 key;
		// the result is interned.
		for (int i = 0, len = chars.length; i < len; i++) {
			char c = chars[i];
			switch (i % 5) {
				case 0: c ^= '['; break;
				case 1: c ^= '\r'; break;
				case 2: c ^= '\023'; break;
				case 3: c ^= 'C'; break;
				default: c ^= 'V';
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	static {
		// Nine entries, in the index order the wrap calls above rely on.
		final String[] strings = {decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars(""))};
		encodedStrings = strings;
	}
}
