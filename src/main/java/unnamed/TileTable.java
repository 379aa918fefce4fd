/*
 * Mutable record of short and int arrays and scalar fields, with no methods.
 */
package unnamed;

final class TileTable {
	short[] xs;
	short[] ys;
	short[] zs;
	int[] indices;
	short count;
	byte kind;
	short step;
	short[] weights;
	short[] bias;
	int[] offsets;
	short[] scales;
}
