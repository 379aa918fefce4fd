/*
 * Builds and queues one textured quad. drawModel takes the reusable draw call from the renderer
 * array in state[3]. It writes a model matrix that maps the unit square onto the parallelogram
 * given by three points, then folds in a pixel-to-clip projection. It also sets a texture matrix
 * for the same shape and submits the call to DrawQueue. toChars and decode build the marker
 * strings used in error messages.
 */
package unnamed;

final class ModelRenderer {
	static int callCount;
	private static final String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars(""))};

	/**
	 * state[3] is the renderer array: slot 5 holds the draw call and slot 57 the context. state[2]
	 * holds viewport ints, and state[1][1] selects scaled placement. (x0,y0) is the corner, and
	 * (x1,y1) and (x2,y2) end the two edges leaving it.
	 */
	static final void drawModel(Object[] state, float y1, float x0, float x1, Surface surface, int offsetX, int offsetY, int guardValue, float x2, int reserved, float y0, float y2) {
		boolean flag = client.controlFlag;
		try {
			callCount++;
			RenderPrep.prepare((Object[]) state[3], 40);
			Object[] drawCall = (Object[]) ((Object[]) state[3])[5];
			drawCall[5] = state[0];
			DrawCallSetup.configure(-22, -1, drawCall, 1);
			Object[] renderer = (Object[]) state[3];
			float width = ((Context) (null == renderer ? null : renderer[57])).getDrawTarget((byte) 46).getWidth();
			int guard = 25 % ((35 - guardValue) / 41);
			float height = ((Context) (null != renderer ? renderer[57] : null)).getDrawTarget((byte) 34).getHeight();
			// Affine transform mapping the unit square onto the parallelogram spanned from (x0, y0)
			transform: {
				Reset.loadIdentity((byte) -63, (Object[]) drawCall[0]);
				// Unscaled path: matrix slots 0/1 and 4/5 take the two edge vectors, and 12/13
				// take the corner plus the PixelAlign offset. For example, points (10,20), (50,20)
				// and (10,60) give edges (40,0) and (0,40).
				if (!((boolean[]) state[1])[1]) {
					((float[]) ((Object[]) drawCall[0])[0])[5] = y2 - y0;
					((float[]) ((Object[]) drawCall[0])[0])[1] = -y0 + y1;
					((float[]) ((Object[]) drawCall[0])[0])[0] = x1 - x0;
					((float[]) ((Object[]) drawCall[0])[0])[4] = x2 - x0;
					((float[]) ((Object[]) drawCall[0])[0])[12] = PixelAlign.offset(-2719, (Object[]) state[3]) + x0;
					((float[]) ((Object[]) drawCall[0])[0])[13] = PixelAlign.offset(-2719, (Object[]) state[3]) + y0;
					// With flag false the unscaled matrix is kept. With flag true control falls
					// into the scaled path, which overwrites the same six slots.
					if (!flag)
						break transform;
				}
				// These factors convert viewport units to pixels; for example, state[2][5] = 1600
				// over a width of 800 gives 2. The origin in state[2][2] and state[2][4] is added
				// before scaling.
				float scaleX = (float) ((int[]) state[2])[5] / ViewportSize.width(state, 2);
				float scaleY = (float) ((int[]) state[2])[1] / ViewportMetrics.height((byte) -76, state);
				((float[]) ((Object[]) drawCall[0])[0])[4] = scaleX * (x2 - x0);
				((float[]) ((Object[]) drawCall[0])[0])[0] = (x1 - x0) * scaleX;
				((float[]) ((Object[]) drawCall[0])[0])[5] = (-y0 + y2) * scaleY;
				((float[]) ((Object[]) drawCall[0])[0])[1] = scaleY * (-y0 + y1);
				((float[]) ((Object[]) drawCall[0])[0])[12] = scaleX * (((int[]) state[2])[2] + x0) + PixelAlign.offset(-2719, (Object[]) state[3]);
				((float[]) ((Object[]) drawCall[0])[0])[13] = scaleY * (y0 + ((int[]) state[2])[4]) + PixelAlign.offset(-2719, (Object[]) state[3]);
			}
			// Orthographic projection over the render target
			Object[] projection = (Object[]) ((Object[]) state[3])[72];
			// Maps pixel range 0..width onto -1..1: with width 800, x = 400 gives 400*2/800-1 = 0.
			Reset.loadIdentity((byte) -65, projection);
			((float[]) projection[0])[12] = -1.0F;
			((float[]) projection[0])[5] = 2.0F / height;
			((float[]) projection[0])[0] = 2.0F / width;
			((float[]) projection[0])[13] = -1.0F;
			((float[]) projection[0])[14] = -1.0F;
			// The product replaces the model matrix, so the model slots must be complete before
			// this call.
			MatrixOps.multiply(projection, (Object[]) drawCall[0], -16465, (Object[]) drawCall[0]);
			ScaleVector.set(UCoords.toU(((int[]) state[2])[5], true, (Object[]) state[0]), 1.0F, 1.0F, (byte) -119, VCoords.toV((Object[]) state[0], ((int[]) state[2])[1], 13), (Object[]) drawCall[2]);
			drawCall[1] = ((Object[]) state[3])[7];
			drawCall[7] = ((Object[]) state[3])[26];
			((int[]) drawCall[3])[0] = 0;
			// A null surface leaves textures null, so the next line throws NullPointerException,
			// and the catch block rewraps it.
			Object[] textures = surface != null ? surface.textures : null;
			Object[] textureData = (Object[]) textures[0];
			drawCall[8] = textureData;
			// The texture matrix repeats the parallelogram in texture scale, translated by
			// (x0-offsetX, y0-offsetY).
			Reset.loadIdentity((byte) -57, (Object[]) drawCall[6]);
			((float[]) ((Object[]) drawCall[6])[0])[0] = (-x0 + x1) * UCoords.scaleU(1.0F, true, textureData);
			((float[]) ((Object[]) drawCall[6])[0])[1] = VCoords.scaleV(textureData, 1.0F, 13) * (-y0 + y1);
			((float[]) ((Object[]) drawCall[6])[0])[4] = UCoords.scaleU(1.0F, true, textureData) * (x2 - x0);
			((float[]) ((Object[]) drawCall[6])[0])[5] = VCoords.scaleV(textureData, 1.0F, 13) * (y2 - y0);
			((float[]) ((Object[]) drawCall[6])[0])[12] = (-offsetX + x0) * UCoords.scaleU(1.0F, true, textureData);
			((float[]) ((Object[]) drawCall[6])[0])[13] = (y0 - offsetY) * VCoords.scaleV(textureData, 1.0F, 13);
			DrawQueue.submit(15, drawCall);
		} catch (RuntimeException localRuntimeException) {
			// Object arguments appear in the message only as one of two markers, chosen by whether
			// they are null.
			throw ErrorWrapper.wrap(localRuntimeException, new StringBuilder().append(strings[2]).append(state != null ? strings[0] : strings[1]).append(',').append(y1).append(',').append(x0).append(',').append(x1).append(',').append(surface != null ? strings[0] : strings[1]).append(',').append(offsetX)
					.append(',').append(offsetY).append(',').append(guardValue).append(',').append(x2).append(',').append(reserved).append(',').append(y0).append(',').append(y2).append(')').toString());
		}
		// client.controlFlag is inverted from its entry value only when flagCounter is nonzero.
		if (client.flagCounter == 0)
			return;
		client.controlFlag = !flag;
	}

	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x1a;
		}
		return chars;
	}

	/**
	 * XORs each character in place with a key picked by index modulo 5, then interns the result.
	 */
	private static String decode(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char ch = chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 101;
					break;
				case 1:
					key = 24;
					break;
				case 2:
					key = 4;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 26;
					break;
			}
			chars[i] = (char) (ch ^ key);
		}
		return new String(chars).intern();
	}
}
