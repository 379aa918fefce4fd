/*
 * Holds scene-level helpers. updateLayout sets up a container's layout once: it sizes layoutState
 * from the canvas, or resets it to identity when there is no size, then reads and commits it into
 * container slot 19. A flag in container[8] stops later runs. dispatchEvent posts an event through
 * Events.post, and pick maps a value to one of two constants. Each method wraps a RuntimeException
 * with argument text built from the strings table.
 */
package unnamed;

final class SceneLayout
{

	static int initCount;
	static int lookupCount;
	static int updateCount;
	static Object[] sceneObjects;
	
	private static final String[] strings = new String[] {
		/* 00 */ xorToString(toXorChars("")),
		/* 01 */ xorToString(toXorChars("")),
		/* 02 */ xorToString(toXorChars("")),
		/* 03 */ xorToString(toXorChars("")),
		/* 04 */ xorToString(toXorChars(""))
	};

	static {
		// sceneObjects is filled once at class load, before any method here runs.
		sceneObjects = SlotFactory.fillSlot(149, new Object[1], (byte)111, 6);
	}
	
	static final void updateLayout(boolean skip, Object[] container)
	{
	    try {
		if(skip) {
		    return;
		}

		// Slot 7 of the boolean array in container[8] marks the layout as done; the block runs
		// only while it is false and sets it at the end.
		if(!((boolean[])container[8])[7]) {
		    int width = 0;
		    int height = 0;
		    // Width and height stay 0 when the Context in slot 57 has no canvas, which sends the
		    // code to the identity reset below.
		    if(((Context)container[57]).canvas != null) {
			width = ((Context)container[57]).canvas.getWidth();
			height = ((Context)container[57]).canvas.getHeight();
		    }

		    Object[] layoutState = (Object[])container[27];
		    try {
			// Both sizes must be non-zero; a 0×600 canvas still gets the identity reset.
			if (0 != width && 0 != height) {
                            Layout.apply(layoutState, 0.0F, height, 0.0F, 1.0F, 19, -1.0F, width);
			} else {
			    Reset.loadIdentity((byte)-66, layoutState);
			}
		    } catch (RuntimeException e) {
			throw e;
		    }
                    // Reading and committing come after the apply or reset, so slot 19 gets the
                    // layout just built.
                    LongReader.read(124, layoutState, (Object[])container[19]);
                    Commit.apply(111, container, (Object[])container[19]);
		    ((boolean[])container[8])[7] = true;
		}

		// The counter also grows on calls where the layout was already done, but not when skip
		// returns early.
		updateCount++;
	    } catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, strings[3] + skip + ',' + (null != container ? strings[2] : strings[0]) + ')');
	    }
		
	}

	static final void dispatchEvent(String vName, int value, int scene)
	{
	    try {
		Events.post(scene, "", "", value, vName, -2097, "");
		lookupCount++;
	    } catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, strings[1] + (null != vName ? strings[2] : strings[0]) + ',' + value + ',' + scene + ')');
	    }
	}

	static final int pick(int value, Object[] dummy, int l)
	{
	    try {
		initCount++;
		// Value 0 gives 1, and any other value, for example 5, gives 49.
		return 0 == value?1:49;
	    } catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, strings[4] + value + ',' + (null != dummy ? strings[2] : strings[0]) + ',' + l + ')');
	    }
	}

    private static char[] toXorChars(String s) {
	char[] chars = (s).toCharArray();
	if (chars.length == 1) {
	    chars[0] = (char)(chars[0] ^ 0x14);
	}
	return chars;
    }

    // XOR with a five-value repeating key
    private static String xorToString(char[] chars) {
	for (int i = 0, len = chars.length; i < len; i++) {
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 1;
		break;
	    case 1:
		key = 112;
		break;
	    case 2:
		key = 118;
		break;
	    case 3:
		key = 92;
		break;
	    default:
		key = 20;
		break;
	    }
	    chars[i] = (char)(chars[i] ^ key);
	}
	return new String(chars).intern();
    }
}
