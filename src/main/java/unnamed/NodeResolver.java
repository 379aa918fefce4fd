/*
 * Takes the first real node from a circular list whose sentinel node is stored in list[0], or
 * reports that the list is empty. Failures are rethrown through ErrorWrapper with a message from a
 * table of strings set in the static initializer.
 */
package unnamed;

final class NodeResolver {

	NodeResolver() {
	}

	static int callCount;
	
	static int state;
	static float scale;
	private static final String[] strings;
	static int flag;

	static final LinkedNode resolveNode(int check, Object[] list) {
		try {
			callCount++;
			LinkedNode node = ((LinkedNode) list[0]).next;
			// When the sentinel's next points back to itself, the list is empty.
			if (node == list[0])
				return null;
			// Any check other than -1 returns the sentinel itself and leaves the list unchanged.
			if (check != -1)
				return ((LinkedNode) list[0]);
			// Only in the -1 case is the first node unlinked before it is returned.
			node.unlink(127);
			return node;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					strings[0] + check + ',' + (list != null ? strings[2] : strings[1]) + ')');
		}
	}

	static {
		strings = new String[] { decodeString(encodeChars("")), decodeString(encodeChars("")),
				decodeString(encodeChars("")) };
		state = -1;
		scale = 1.0F;
	}

	/**
	 * Only single-character strings are XORed here.
	 */
	private static char[] encodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 110;
		return chars;
	}

	/**
	 * Each char is XORed with a key chosen by its position modulo 5, then interned.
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
				key = 69;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 118;
				break;
			case 3:
				key = 110;
				break;
			default:
				key = 110;
				break;
			}
			array[index] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}
}
