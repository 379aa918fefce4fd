/*
 * Plain data holder for one set of tables and scalars, with no behavior of its own.
 */
package unnamed;

final class TableSet {

	int[] offsets;
	short[] sizes;
	short[] codes;
	short[] keys;
	short baseValue;
	short[] gains;
	int[] indices;
	short limit;
	short[] jumps;
	short[] steps;
	short[] masks;
	byte shift;
	short[] extras;
	short[] anchors;
}
