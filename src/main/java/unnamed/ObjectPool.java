/*
 * Holds two static tables and releaseNode. releaseNode unlinks a node's entry from each grid cell
 * inside its bounds and returns that entry to Pool; unless stayListed is set, it then clears the
 * node's link caches.
 */
package unnamed;

final class ObjectPool extends LinkedNode {
	// Unlinks the node from every grid cell its bounds cover.
	static final void releaseNode(Object[] node, boolean stayListed) {
		// Bounds come from the short[] in node[13]: x runs from [1] to [2] and y from [3] to [0],
		// both inclusive. The plane index is element 1 of the byte[] in node[12].
		for (int x = ((short[]) node[13])[1]; x <= ((short[]) node[13])[2]; x++) {
			for (int y = ((short[]) node[13])[3]; y <= ((short[]) node[13])[0]; y++) {
				Object[] cell = SceneGrid.tiles[((byte[]) node[12])[1]][x][y];

				if (cell != null) {
					Object[] cur = (Object[]) cell[4];
					Object[] prev = null;

					for (; cur != null; cur = (Object[]) cur[1]) {
						// Only the first matching entry in each cell is unlinked.
						if (cur[0] == node) {
							if (prev != null) {
								prev[1] = cur[1];
							} else {
								cell[4] = cur[1];
							}

							Pool.release(500, cur);
							break;
						}

						prev = cur;
					}
				}
			}
		}

		if (!stayListed) {
			ObjectLinkCache.clearCaches(node);
		}
	}

	ObjectPool(Object[] slots) {
	}

	static Object[] pool = ArrayFactory2.create(4, new Object[3], 0);
	static Object[] objects = TableFactory.create(64, new Object[5], 23338);
}
