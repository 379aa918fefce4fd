/*
 * Reads a mapping header from the shared BitStream when constructed. It keeps the submap count, an
 * optional 4-bit channel submap, and a floor and residue number for each submap, and it reads past
 * the other fields.
 */
package unnamed;

final class BitstreamHeader {
	int channelSubmap;
	int submapCount;
	int[] submapFloors;
	int[] submapResidues;

	BitstreamHeader() {
		BitStream.readBits(16);
		// A set flag gives a 4-bit count plus one, so 1 to 16; a clear flag means one submap.
		this.submapCount = BitStream.readBit() != 0 ? BitStream.readBits(4) + 1 : 1;
		if (BitStream.readBit() != 0) {
			BitStream.readBits(8);
		}
		BitStream.readBits(2);
		if (this.submapCount > 1) {
			this.channelSubmap = BitStream.readBits(4);
		}
		this.submapFloors = new int[this.submapCount];
		this.submapResidues = new int[this.submapCount];
		for (int i = 0; i < this.submapCount; ++i) {
			BitStream.readBits(8);
			this.submapFloors[i] = BitStream.readBits(8);
			this.submapResidues[i] = BitStream.readBits(8);
		}
	}
}
