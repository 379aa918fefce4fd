/*
 * Maps combiner source objects to GL constants and clears per-entry shader state. reset walks
 * ShortReader.queue with LinkedQueue.firstEntry and QueueCursor.nextEntry, syncing and flushing
 * each entry whose counter exceeds 1. It then zeroes the load and task counters, releases frames
 * and pooled objects, flushes the queue itself and clears the pending reset flag.
 */
package unnamed;

final class StateController {

	static Object[] slots = Allocator.allocate(new Object[1], 42, 62);
	static int resetCount;
	static float scale;
	static int checkCount;
	private static final String[] strings = {decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
										};

	// Returns the GL combiner source constant for the given source
	// (GL_TEXTURE, GL_PRIMARY_COLOR, GL_PREVIOUS or GL_CONSTANT).
	static final int glSource(Object[] source, int guard) {
		try {
			++checkCount;
			// A guard above -7 yields -113, not a GL constant. An unmatched source throws
			// IllegalArgumentException, which the catch wraps.
			if(guard > -7) {
				return -113;
			} else if(TextureFields.textureSource == source) {
				return 5890;
			} else if(ErrorWrapper.primaryColorSource == source) {
				return 34167;
			} else if(SharedFields.previousSource == source) {
				return 34168;
			} else if(ConstantFields.constantSource == source) {
				return 34166;
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			StringBuilder builder = (new StringBuilder()).append(strings[1]);
			String text;
			if(null != source) {
				text = strings[3];
			} else {
				text = strings[2];
			}

			throw ErrorWrapper.wrap(e, builder.append(text).append(',').append(guard).append(')').toString());
		}
	}

	static final void reset(int mode) {
		try {
			++resetCount;

			// mode ^ mode is always 0, so the first entry is fetched with 0 whatever mode is.
			ShaderState entry = (ShaderState) LinkedQueue.firstEntry(ShortReader.queue, mode ^ mode);
			Object[] data = null == entry ? null : entry.data;
			while(null != data) {
				// ~x < -2 means x > 1. A counter of 2 gives -3 and is reset; a counter of 1 gives
				// -2 and is left alone.
				if(~((int[]) data[3])[0] < -2) {
					((int[]) data[3])[0] = 0;
					Sync.sync((byte) -61, null != data?data[1]:null, SharedArrays.target, ((long[]) ((ValueHolder) ((LinkedNode) ((Object[]) data[2])[1]).next).values[5])[0]);
					QueueOps.flush(-18, (Object[]) data[2]);
				}
				entry = (ShaderState) QueueCursor.nextEntry(ShortReader.queue, -123);
				data = null == entry ? null : entry.data;
			}

			LoadCounter.value = 0;
			TaskCounter.value = 0;
			FrameUtil.release(FrameStore.frames, -58);
			GuardedOps.releaseObjects((byte) 60, ObjectPool.objects);
			// Runs only after the loop, so every entry is visited before the queue is flushed.
			QueueOps.flush(-48 ^ mode, ShortReader.queue);
			ResetFlags.pending = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, strings[0] + mode + ')');
		}
	}

	private static char[] toXorChars(String str) {
		char[] cs = str.toCharArray();
		if(cs.length == 1) {
			cs[0] ^= 42;
		}

		return cs;
	}

	private static String decodeString(char[] cs) {
		for(int i = 0, len = cs.length; i < len; ++i) {
			char c = cs[i];
			int k;
			switch(i % 5) {
				case 0:
					k = 76;
					break;
				case 1:
					k = 84;
					break;
				case 2:
					k = 66;
					break;
				case 3:
					k = 107;
					break;
				default:
					k = 42;
					break;
			}
			cs[i] = (char) (c ^ k);
		}

		return (new String(cs)).intern();
	}
}
