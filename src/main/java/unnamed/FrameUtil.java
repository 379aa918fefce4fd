/*
 * Holds shared counters and a cache with three helpers. release empties a circular node list whose
 * head is in state[0], then clears state[1]. isEnabled reads a flag from state[26]. createSprite
 * loads model geometry once per model id, keeps it in SpriteCache.table, and returns a transformed
 * copy. Each helper wraps a RuntimeException with text built from the decoded strings table and
 * its arguments.
 */
package unnamed;

final class FrameUtil
{

	static int callCount;
	
	
	static boolean flag;
	
	
	static boolean initialized = false;
	
	static int entryCount;
	
	
	static int queryCount;
	
	
	static int index = 0;
	
	
	static Object[] cache;

	
	/**
	 * Each entry is decoded once at class load; the entries serve only as fragments of the
	 * error-context text.
	 */
	private static final String[] strings = new String[] {
		/* 00 */ xorToString(toXorChars("")),
		/* 01 */ xorToString(toXorChars("")),
		/* 02 */ xorToString(toXorChars("")),
		/* 03 */ xorToString(toXorChars("")),
		/* 04 */ xorToString(toXorChars(""))
	};

	static final void release(Object[] state, int guard)
	{
	    try {
		entryCount++;
		// Integer division throws ArithmeticException when (6 - guard) / 63 is zero, that is for
		// guard from -56 to 68; with guard 124 it is -118 / 63 = -1, so the call goes on.
		int dummy = -97 / ((6 - guard) / 63);

		while (true)
		{
		    // The list is circular: the loop unlinks the first node after the head until head.next
		    // is the head itself.
		    LinkedNode sentinel = ((LinkedNode)state[0]).next;
		    try {
			if (sentinel == state[0])
			{
			    break;
			}

			sentinel.unlink(115);
		    } catch (RuntimeException e) {
			throw e;
		    }
		}

		try {
		    if (null != state) {
                       // ~length == -10 holds only when length is 9, so the append runs for a
                       // 10-slot state, or a 9-slot state whose slot 1 equals 0.
                       if ((state.length == 10) || (((~state.length) == -10) && (state[1].equals(0)))) {
			   Binder.append((byte) -122, new Object[0][0], null);
		       }
		    }
		} catch (RuntimeException e) {
		    throw e;
		}

		state[1] = null;
	    } catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, strings[3] + (null != state ? strings[1] : strings[2]) + ',' + guard + ')');
	    }
		
	}

	static final boolean isEnabled(Object[] state, int guard)
	{
	    try {
		queryCount++;
		// Guards of 95 or more return false without touching state.
		if (guard >= 95) {return false;}
		return ((boolean[])state[26])[4];
	    } catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, strings[0] + (null != state ? strings[1] : strings[2]) + ',' + guard + ')');
	    }
	}

	static final AsyncDraw createSprite(int faValue, Context context, byte check, int modelId, int oValue, int offsetY, int uaValue)
	{
	    try {
		callCount++;
		long key = (long)modelId;
		AsyncDraw cached = (AsyncDraw)Lookup.lookup(SpriteCache.table, true, key);
		// The cache is queried before this check, but when check is not 4 the cached entry is
		// ignored and cache[23] is returned.
		if(check != 4) {
		    return (AsyncDraw)cache[23];
		}
		if(cached == null) {
                    ModelData modelData = ModelData.load(StateHolder.modelArchive, modelId, 0);
		    if(modelData == null) {
			return null;
		    }

		    // ~version > -14 means version < 13; for version 12, ~12 = -13 > -14, so the model is
		    // upgraded.
		    if(~modelData.version > -14) {
			modelData.upgrade(2);
		    }

                    cached = context.createGeometry(modelData, 2055, RenderSettings.current, 64, 768);
		    Sync.sync((byte)-99, cached, SpriteCache.table, key);
		}

		// The cached geometry is never handed out; each caller gets a copy, so the transforms
		// below leave the cache entry unchanged.
		AsyncDraw sprite = cached.copy((byte)6, 2055, true);
		// -1 != ~x is true exactly when x is not 0, so a zero value skips that transform.
		if(-1 != ~oValue) {
		    sprite.O(oValue);
		}

		if(0 != uaValue) {
		    sprite.UA(uaValue);
		}

		if(-1 != ~faValue) {
		    sprite.fa(faValue);
		}

		if(0 != offsetY) {
		    sprite.K(0, offsetY, 0);
		}

		return sprite;
	    } catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, strings[4] + faValue + ',' + (null != context ? strings[1] : strings[2]) + ',' + check + ',' + modelId + ',' + oValue + ',' + offsetY + ',' + uaValue + ')');
	    }
	}

    private static char[] toXorChars(String s) {
	char[] chars = (s).toCharArray();
	// Only one-character inputs get this extra XOR; longer inputs go straight to xorToString.
	if (chars.length == 1) {
	    chars[0] = (char)(chars[0] ^ 0x5d);
	}
	return chars;
    }

    // XOR with a five-value repeating key
    private static String xorToString(char[] chars) {
	for (int i = 0, len = chars.length; i < len; i++) {
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 106;
		break;
	    case 1:
		key = 41;
		break;
	    case 2:
		key = 53;
		break;
	    case 3:
		key = 58;
		break;
	    default:
		key = 93;
		break;
	    }
	    chars[i] = (char)(chars[i] ^ key);
	}
	// Interning makes equal decoded strings share a single instance.
	return new String(chars).intern();
    }
}
