package unnamed;

final class BitstreamHeader {
	int offset;
	int blockCount;
	int[] widths;
	int[] heights;

	BitstreamHeader() {
		BitStream.readBits(16);
		this.blockCount = BitStream.readBit() != 0 ? BitStream.readBits(4) + 1 : 1;
		if (BitStream.readBit() != 0) {
			BitStream.readBits(8);
		}
		BitStream.readBits(2);
		if (this.blockCount > 1) {
			this.offset = BitStream.readBits(4);
		}
		this.widths = new int[this.blockCount];
		this.heights = new int[this.blockCount];
		for (int i = 0; i < this.blockCount; ++i) {
			BitStream.readBits(8);
			this.widths[i] = BitStream.readBits(8);
			this.heights[i] = BitStream.readBits(8);
		}
	}
}
