/*
 * Steps a cursor through a chain of LinkedNode objects. popNode reads the current node from slot 0
 * of the queue array. When that node is the end marker at index 1 of the array in slot 1, it
 * clears slot 0 and returns null; otherwise it moves slot 0 to the node's successor and returns
 * the node.
 */
package unnamed;

final class NodeQueue {

	static int pops;
	static Object[] heads = ArrayInitializer.create(-2, 0, new Object[1], 63);
	static boolean initialized = false;
	private static final String[] strings = {decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
											 decodeString(toXorChars("")),
										};

	static final LinkedNode popNode(byte mode, Object[] queue) {
		try {
			// Counted before any check, so calls that return null or throw are included.
			++pops;
			LinkedNode node = (LinkedNode) queue[0];
			if(node == ((Object[]) queue[1])[1]) {
				queue[0] = null;
				return null;
			} else {
				// The cursor moves before the mode check, so a throwing mode still consumes one
				// node.
				queue[0] = node.next;
				// Throws ArithmeticException when mode is between -47 and 17.
				int check = 5/((mode - -15)/33);
				return node;
			}
		} catch (RuntimeException e) {
			StringBuilder builder = (new StringBuilder()).append(strings[1]).append(mode).append(',');
			String text;
			if(queue != null) {
				text = strings[2];
			} else {
				text = strings[0];
			}

			throw ErrorWrapper.wrap(e, builder.append(text).append(')').toString());
		}
	}

	private static char[] toXorChars(String str) {
		char[] cs = str.toCharArray();
		if(cs.length == 1) {
			cs[0] ^= 110;
		}

		return cs;
	}

	private static String decodeString(char[] cs) {
		for(int i = 0, len = cs.length; i < len; ++i) {
			char c = cs[i];
			int k;
			switch(i % 5) {
				case 0:
					k = 118;
					break;
				case 1:
					k = 55;
					break;
				case 2:
					k = 36;
					break;
				case 3:
					k = 102;
					break;
				default:
					k = 110;
					break;
			}
			cs[i] = (char) (c ^ k);
		}

		return (new String(cs)).intern();
	}
}
