/*
 * Mesh whose geometry is kept by native code. The constructor hands the grid to the native b, and
 * most query and draw members are native. expandTriangles turns indexed triangles into three flat
 * entries per triangle before calling NA, while drawTriangles passes its arrays to NA unchanged.
 * Both take elements 5, 4 and 0 of the int[] in slots[0] as NA's trailing ints. updateRegion sends
 * per-tile weights to native code and then reports changed cells to the host scene.
 */
package unnamed;

final class NativeTriangleBatch extends AbstractMesh implements Drawable {
	@Override
	final void expandTriangles(int x, int y, int[] srcA, int[] srcB, int[] srcC, int[] srcD, int[] idx0, int[] idx1, int[] idx2, int[] cellIds, int[] extraA, int[] extraB, int[] extraC, Object[] slots, boolean flag) {
		// anySet becomes 1 as soon as one cellIds entry is not -1; with null cellIds it stays 0.
		int anySet = 0;

		if (cellIds != null) {
			int[] cellsCopy = cellIds;

			for (int j = 0; j < cellsCopy.length; j++) {
				if (cellsCopy[j] != -1) {
					anySet = 1;
					break;
				}
			}
		}

		// one output entry per triangle corner
		int length = cellIds != null ? cellIds.length : idx0.length;
		// The triangle count is cellIds.length when cellIds is given, otherwise idx0.length. idx1,
		// idx2, extraB and extraC need at least that many entries. For example, 4 triangles give
		// 12-entry output arrays.
		int[] outA = new int[length * 3];
		int[] outB = new int[length * 3];
		int[] outCell = new int[length * 3];
		int[] outExtraB = new int[length * 3];
		int[] outExtraC = new int[length * 3];
		// Optional outputs are allocated only when their source is non-null, so NA receives null
		// for any source that was missing.
		int[] outExtraA = extraA != null ? new int[length * 3] : null;
		int[] outSrcB = srcB != null ? new int[length * 3] : null;
		int[] outSrcD = srcD != null ? new int[length * 3] : null;
		int out = 0;

		for (int t = 0; t < length; t++) {
			int a0 = idx0[t];
			int a1 = idx1[t];
			int a2 = idx2[t];

			// srcA, srcC, srcB and srcD are read at the corner's vertex index, while cellIds and
			// the extra arrays are read at triangle t and copied to all three corners. outB takes
			// its values from srcC.
			outA[out] = srcA[a0];
			outB[out] = srcC[a0];
			outCell[out] = cellIds != null ? cellIds[t] : -1;
			outExtraB[out] = extraB[t];
			outExtraC[out] = extraC[t];

			if (extraA != null) {
				outExtraA[out] = extraA[t];
			}

			if (srcB != null) {
				outSrcB[out] = srcB[a0];
			}

			if (srcD != null) {
				outSrcD[out] = srcD[a0];
			}

			out++;

			outA[out] = srcA[a1];
			outB[out] = srcC[a1];
			outCell[out] = cellIds != null ? cellIds[t] : -1;
			outExtraB[out] = extraB[t];
			outExtraC[out] = extraC[t];

			if (extraA != null) {
				outExtraA[out] = extraA[t];
			}

			if (srcB != null) {
				outSrcB[out] = srcB[a1];
			}

			if (srcD != null) {
				outSrcD[out] = srcD[a1];
			}

			out++;

			outA[out] = srcA[a2];
			outB[out] = srcC[a2];
			outCell[out] = cellIds != null ? cellIds[t] : -1;
			outExtraB[out] = extraB[t];
			outExtraC[out] = extraC[t];

			if (extraA != null) {
				outExtraA[out] = extraA[t];
			}

			if (srcB != null) {
				outSrcB[out] = srcB[a2];
			}

			if (srcD != null) {
				outSrcD[out] = srcD[a2];
			}

			out++;
		}

		// NA runs only if some cell id is not -1 or extraA was supplied; otherwise the method
		// returns with no native call.
		if (anySet != 0 || outExtraA != null) {
			NA(x, y, outA, outSrcB, outB, outSrcD, outCell, outExtraA, outExtraB, outExtraC, ((int[]) slots[0])[5], ((int[]) slots[0])[4], ((int[]) slots[0])[0], flag);
		}
	}

	NativeTriangleBatch(Scene scene, Surface surface, int x, int y, int[][] grid, int[][] extra, int size, int depth, int levels) {
		super(x, y, size, grid);
		this.host = scene;
		// host is set before b runs, and b receives this.cells after the superclass constructor
		// has run with grid.
		b(this.host, surface, x, y, this.cells, extra, size, depth, levels);
	}

	private final native void O(int key, int argIndex, int intArg, int boolArg, int longArg, int byteArg, int[] indices);

	@Override
	public final native void o(boolean enabled);

	private final native void i(float[] weights);

	@Override
	final native void l();

	@Override
	final native void GA(TriangleRef triangle, int x, int y, int first, int second, boolean flag);

	@Override
	final void applyState(Object[] slots, int[] indices) {
		Binder.append((byte) -125, this.tiles, (LinkedNode) (slots == null ? null : slots[2]));
		// slots[2] is first appended to tiles. Its hashCode and five values read from slots by the
		// reader helpers then go, together with indices, to the native O.
		O((slots == null ? null : slots[2]).hashCode(), ArgIndexer.read((byte) -35, slots), IntReader.read((byte) -62, slots), BoolReader.read((byte) 17, slots), LongReader.read(0, slots), ByteReader2.read((byte) 116, slots), indices);
	}

	@Override
	final native TriangleRef h(int x, int y, TriangleRef triangle);

	@Override
	protected final void finalize() {
		// The native release is attempted only when nativeid is non-zero.
		if (nativeid != 0L) {
			NativeReleaser.release(this, (byte) 15);
		}
	}

	private final native void NA(int x, int y, int[] srcA, int[] srcB, int[] srcC, int[] srcD, int[] cellIds, int[] extraA, int[] extraB, int[] extraC, int w, int wh, int flags, boolean flag);

	@Override
	final native void DA(int x, int y, int radius);

	@Override
	final boolean acceptsTriangle(TriangleRef triangle, int x, int y, int first, int second, boolean flag) {
		// Every triangle is accepted regardless of its arguments.
		return true;
	}

	@Override
	final native void ja(TriangleRef triangle, int x, int y, int first, int second, boolean flag);

	@Override
	final void drawTriangles(int x, int y, int[] srcA, int[] srcB, int[] srcC, int[] srcD, int[] idx0, int[] idx1, int[] idx2, int[] cellIds, Object[] slots, boolean flag) {
		// Unlike expandTriangles, the arrays go to NA without expansion or any cell-id check.
		NA(x, y, srcA, srcB, srcC, srcD, idx0, idx1, idx2, cellIds, ((int[]) slots[0])[5], ((int[]) slots[0])[4], ((int[]) slots[0])[0], flag);
	}

	@Override
	final void notifyCell(int x, int y) {
		this.host.F().refreshCell(this, x, y);
	}

	@Override
	final void updateRegion(int x, int y, int radius, boolean[][] mask, boolean dirty, int generation) {
		int count = 0;
		// weights is sized by Sizer.count over tiles and filled in list order, one Lookup.read
		// value per node, until first or next returns null.
		float[] weights = new float[Sizer.count(this.tiles, 1)];
		Node first;
		Node next;

		for (Object[] slot = (first = (Node) Lookup2.first(this.tiles, 12459)) == null ? null : first.value; slot != null; slot = (next = (Node) Finder.next((byte) -100, this.tiles)) == null ? null : next.value) {
			weights[count++] = Lookup.read(slot, 117);
		}

		// The weights reach native code before any cell is notified.
		i(weights);

		// The mask covers a square of side 2 * radius whose corner is (x - radius, y - radius).
		// For example, x 10, radius 2 and r 3 give px 11. Cells outside 0..sizeX-1 or 0..sizeY-1
		// are skipped.
		for (int r = 0; r < radius + radius; r++) {
			for (int c = 0; c < radius + radius; c++) {
				if (mask[r][c]) {
					int px = x - radius + r;
					int py = y - radius + c;

					if (px >= 0 && px < this.sizeX && py >= 0 && py < this.sizeY) {
						notifyCell(px, py);
					}
				}
			}
		}
	}

	private final native void b(Scene scene, Surface surface, int x, int y, int[][] cells, int[][] weights, int size, int depth, int levels);

	/**
	 * tiles is appended to by applyState and walked by updateRegion.
	 */
	private Object[] tiles = ArrayAllocator2.allocate(-89, new Object[2]);
	long nativeid;
	private Scene host;

	@Override
	final void forwardRegion(int x, int y, int left, int top, int right, int bottom, int radius, boolean[][] mask) {
		// Region refreshes go to the host scene's F() object, just as notifyCell does for single
		// cells.
		this.host.F().refreshRegion(this, x, y, left, top, right, bottom, radius, mask);
	}
}
