/*
 * Fills polygons row by row with a scanline sweep over an edge table kept in static arrays that
 * every call shares. addPoints turns the outline into edges of four ints each (start x, start y,
 * end x, end y, with start y below end y). initSweep sorts them by start y and fixes them up for
 * the first row. step then yields one horizontal span at a time, and fillRows passes each span to
 * the context, optionally clipped per row.
 */
package unnamed;

final class EnvelopeMixer {

	private static int sweepTime;
	private static int points[];
	private static int pointEnd;
	private static int pointIndex;
	private static int pointCount;
	private static int segmentEnd;
	private static int pointStart;
	private static int segmentStart;

	private static final void reset() {
		pointCount = 0;
	}

	/**
	 * Each call returns one span, formed by the next two active edges, and moves both edges' x on
	 * by their slopes. Once the pairs run out, it advances to the next row, activates and retires
	 * edges, and re-sorts them by x.
	 */
	private static final boolean step(int maxTime) {
		int end = pointEnd;
		int index = pointIndex;
		int time = sweepTime;
		for (;;) {
			if (index >= end) {
				time++;
				sweepTime = time;
				if (time >= maxTime)
					return false;
				int start = pointStart;
				// Edges become active once the row reaches their start y. Their x turns into 16.16
				// fixed point plus a half for rounding, and slot 2 then holds the slope in x per
				// row.
				for (; end < pointCount; end += 4) {
					int startY = points[end + 1];
					if (time < startY)
						break;
					int startX = points[end];
					int slope = ((points[end + 2] - startX) << 16)
							/ (points[end + 3] - startY);
					points[end] = (startX << 16) + 32768;
					points[end + 2] = slope;
				}
				// An edge whose end y has been reached is overwritten by the entry at start, and
				// start moves past that entry. This shrinks the active range from the front.
				for (int edge = start; edge < end; edge += 4) {
					int endY = points[edge + 3];
					if (time >= endY) {
						points[edge] = points[start];
						points[edge + 1] = points[start + 1];
						points[edge + 2] = points[start + 2];
						points[edge + 3] = points[start + 3];
						start += 4;
					}
				}
				// When no edges are left, the table is emptied and the sweep ends.
				if (start == pointCount) {
					pointCount = 0;
					return false;
				}
				bubbleSort(start, end);
				pointStart = start;
				pointEnd = end;
				index = pointStart;
			} else {
				// Spans pair edges two by two, giving an even-odd fill. The x values are taken
				// before the edges step to the next row.
				segmentStart = points[index] >> 16;
				segmentEnd = points[index + 4] >> 16;
				points[index] += points[index + 2];
				points[index + 4] += points[index + 6];
				index += 8;
				pointIndex = index;
				return true;
			}
		}
	}

	static final void fillPolygon(Context context, int[] vertices, int colour) {
		fillRows(context, vertices, 0, vertices.length, colour, null, null);
	}

	/**
	 * A quicksort on start y. The first entry is the pivot and is kept in locals while its slot is
	 * reused as a moving hole. Smaller entries are shifted in front of it, and the pivot is
	 * written back into the final hole before both sides recurse.
	 */
	private static final void sortPoints(int from, int to) {
		if (to > from + 4) {
			int mid = from;
			int startB0 = points[mid];
			int startB1 = points[mid + 1];
			int startC0 = points[mid + 2];
			int startC1 = points[mid + 3];
			for (int j = from + 4; j < to; j += 4) {
				int bj1 = points[j + 1];
				if (bj1 < startB1) {
					points[mid] = points[j];
					points[mid + 1] = bj1;
					points[mid + 2] = points[j + 2];
					points[mid + 3] = points[j + 3];
					mid += 4;
					points[j] = points[mid];
					points[j + 1] = points[mid + 1];
					points[j + 2] = points[mid + 2];
					points[j + 3] = points[mid + 3];
				}
			}
			points[mid] = startB0;
			points[mid + 1] = startB1;
			points[mid + 2] = startC0;
			points[mid + 3] = startC1;
			sortPoints(from, mid);
			sortPoints(mid + 4, to);
		}
	}

	static final void fillPolygonClipped(Context context, int[] vertices, int colour,
			int[] segmentStarts, int[] segmentLengths) {
		fillRows(context, vertices, 0, vertices.length, colour, segmentStarts, segmentLengths);
	}

	/**
	 * Sorts the active edges by x with a bubble sort that stops after any pass with no swap.
	 */
	private static final void bubbleSort(int from, int to) {
		while (to >= from + 8) {
			boolean sorted = true;
			for (int i = from + 4; i < to; i += 4) {
				int temp1 = points[i - 4];
				int temp2 = points[i];
				if (temp1 > temp2) {
					sorted = false;
					points[i - 4] = temp2;
					points[i] = temp1;
					temp1 = points[i - 2];
					points[i - 2] = points[i + 2];
					points[i + 2] = temp1;
					temp1 = points[i - 1];
					points[i - 1] = points[i + 3];
					points[i + 3] = temp1;
				}
			}
			if (sorted)
				return;
			to -= 4;
		}
	}

	private static final void initSweep(int offset) {
		if (pointCount == 0) {
			pointIndex = 0;
			pointEnd = 0;
			pointStart = 0;
			// With no edges, time is set so that the first step reaches Integer.MAX_VALUE. That is
			// never below maxTime, so step returns false at once without overflowing.
			sweepTime = 2147483646;
		} else {
			sortPoints(0, pointCount);
			int start;
			if ((start = points[1]) < offset)
				start = offset;
			int first = 0;
			int edge;
			for (edge = 0; edge < pointCount; edge += 4) {
				int startY = points[edge + 1];
				if (start < startY)
					break;
				int startX = points[edge];
				int slope = ((points[edge + 2] - startX) << 16)
						/ (points[edge + 3] - startY);
				// An edge already open above the first drawn row has its x pushed forward by the
				// rows it skips. For example, an edge starting 3 rows above gets 3 slopes added.
				points[edge] = (startX << 16) + 32768 + (start - startY)
						* slope;
				points[edge + 2] = slope;
			}
			pointStart = first;
			pointEnd = edge;
			pointIndex = pointEnd;
			// Setting pointIndex equal to pointEnd makes the first step advance straight to row
			// start.
			sweepTime = start - 1;
		}
	}

	private static final void addPoints(int[] values, int offset, int length) {
		// Each vertex (two ints) gives at most one four-int edge, so twice the input length is
		// enough room.
		int newLength = pointCount + (length << 1);
		if (points == null || points.length < newLength) {
			int[] newPoints = new int[newLength];
			for (int i = 0; i < pointCount; i++)
				newPoints[i] = points[i];
			points = newPoints;
		}
		int end = offset + length;
		// the last vertex pairs with the first one to close the outline
		int lastIndex = end - 2;
		for (int i = offset; i < end; i += 2) {
			int lastValue = values[lastIndex + 1];
			int newValue = values[i + 1];
			// Vertices are ordered so the edge runs from low y to high y. Horizontal edges are
			// dropped, which keeps the slope divisions from dividing by zero. For example,
			// (0,0),(10,0),(5,10) gives edges (0,0,5,10) and (10,0,5,10) and drops the flat one.
			if (lastValue < newValue) {
				points[pointCount++] = values[lastIndex];
				points[pointCount++] = lastValue;
				points[pointCount++] = values[i];
				points[pointCount++] = newValue;
			} else if (newValue < lastValue) {
				points[pointCount++] = values[i];
				points[pointCount++] = newValue;
				points[pointCount++] = values[lastIndex];
				points[pointCount++] = lastValue;
			}
			lastIndex = i;
		}
	}

	private static final void fillRows(Context context, int[] values,
			int offset, int length, int colour, int[] segmentStarts,
			int[] segmentLengths) {
		int[] boundary = new int[4];
		context.TA(boundary);
		// Per-row clip arrays need exactly one entry per row of the boundary's y range.
		if (segmentStarts != null
				&& boundary[3] - boundary[1] != segmentStarts.length)
			throw new IllegalStateException();
		reset();
		addPoints(values, offset, length);
		initSweep(boundary[1]);
		while (step(boundary[3])) {
			int lo = segmentStart;
			int hi = segmentEnd;
			int y = sweepTime;
			if (segmentStarts != null) {
				// A row's clip window starts at boundary[0] plus its segment start. Spans that end
				// up empty after clipping are skipped.
				int segmentBase = y - boundary[1];
				if (lo < segmentStarts[segmentBase] + boundary[0])
					lo = segmentStarts[segmentBase] + boundary[0];
				if (hi > segmentStarts[segmentBase] + segmentLengths[segmentBase]
						+ boundary[0])
					hi = segmentStarts[segmentBase] + segmentLengths[segmentBase]
							+ boundary[0];
				if (hi - lo <= 0)
					continue;
			}
			context.T(lo, y, hi - lo, colour, 1);
		}
	}

	EnvelopeMixer() {
	}
}
