/*
 * Nodes carry a buffer reference, and clearCaches removes a node from one of six static singly
 * linked lists. These are ActiveList, FreeList and PoolStore, each with two heads, chained through
 * slot 10. Class loading prepares the shared and spare buffers.
 */
package unnamed;

final class ObjectLinkCache extends LinkedNode {
	Object[] buffer;
	static Object[] sharedBuffer;
	static int counter;
	static Object[] pendingQueue;
	static Object[] spareBuffer;
	private static final String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars(""))};

	static {
		sharedBuffer = BufferFactory.build(false, new Object[1], 2);
		spareBuffer = Flags.build(14, "", new Object[1], (byte) -76);
	}

	// Unlinks the node from the first list holding it and marks the caches dirty
	static final void clearCaches(Object[] target) {
		// A null target returns before detaching, so no list changes and dirty is not set.
		if (target == null)
			return;
		NodeRelease.detach(target, (byte) -49);
		// The search covers cache 0's three lists, then cache 1's. Only the first match is
		// unlinked before returning, so a node linked twice keeps its later link. If nothing
		// matches, dirty stays unchanged.
		for (int cacheId = 0; cacheId < 2; cacheId++) {
			Object[] previous = null;
			Object[] entry = ActiveList.heads[cacheId];
			while (null != entry) {
				if (entry == target) {
					// Removing a head moves that list's head to the next node; otherwise the
					// predecessor's link skips the entry.
					if (null != previous)
						previous[10] = entry[10];
					else
						ActiveList.heads[cacheId] = (Object[]) entry[10];
					StatusFlags.dirty = true;
					return;
				}
				previous = entry;
				entry = (Object[]) entry[10];
			}
			previous = null;
			entry = FreeList.heads[cacheId];
			while (null != entry) {
				if (entry == target) {
					if (null != previous)
						previous[10] = entry[10];
					else
						FreeList.heads[cacheId] = (Object[]) entry[10];
					StatusFlags.dirty = true;
					return;
				}
				previous = entry;
				entry = (Object[]) entry[10];
			}
			previous = null;
			entry = PoolStore.heads[cacheId];
			while (null != entry) {
				if (entry == target) {
					if (null != previous)
						previous[10] = entry[10];
					else
						PoolStore.heads[cacheId] = (Object[]) entry[10];
					StatusFlags.dirty = true;
					return;
				}
				previous = entry;
				entry = (Object[]) entry[10];
			}
		}
	}

	ObjectLinkCache(Object[] buffer) {
		try {
			this.buffer = buffer;
		} catch (RuntimeException localRuntimeException) {
			throw ErrorWrapper.wrap(localRuntimeException, new StringBuilder().append(strings[1]).append(buffer != null ? strings[2] : strings[0]).append(')').toString());
		}
	}

	/**
	 * A one-character input is flipped with a fixed mask; other lengths pass through unchanged.
	 */
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x34;
		}
		return chars;
	}

	/**
	 * Each character is XORed with a key that cycles every five positions, and the result is
	 * interned.
	 */
	private static String decode(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char ch = chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 4;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 80;
					break;
				default:
					key = 52;
					break;
			}
			chars[i] = (char) (ch ^ key);
		}
		return new String(chars).intern();
	}
}
