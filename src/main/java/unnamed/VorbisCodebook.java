/*
 * Reads a codebook from BitStream in its constructor: dimensions, entry count, codeword lengths,
 * and then an optional table of value vectors. The lengths are turned into canonical codewords and
 * a flat binary tree. decodeEntry reads bits from the same stream to walk that tree, and
 * decodeVector maps the resulting entry to its precomputed float vector. The constructor must
 * start with BitStream positioned at a codebook header.
 */
package unnamed;

final class VorbisCodebook {

	/**
	 * A flat binary tree. At node n a 0 bit moves to n+1, tree[n] holds the index of the 1 child,
	 * and a negative value is a leaf ~entry.
	 */
	private int[] tree;
	private int[] codeLengths;
	private float[][] valueVectors;
	private int entryCount;
	private int[] multiplicands;
	int dimensions;

	// Walks the tree one bit at a time; leaves hold the complemented entry number
	final int decodeEntry() {
		int node;
		for (node = 0; this.tree[node] >= 0; node = (BitStream.readBit() != 0) ? this.tree[node] : node + 1) {
		}

		// A leaf value of -4 decodes to entry 3.
		return ~this.tree[node];
	}

	// Builds the binary decoding tree from the canonical codeword lengths
	private final void buildLookupTree() {
		// Codewords are stored left-aligned in 32 bits; nextCodes[len] holds the next free
		// codeword of that length.
		int[] codewords = new int[this.entryCount];
		int[] nextCodes = new int[33];

		int cursor;
		for (cursor = 0; cursor < this.entryCount; ++cursor) {
			int length = this.codeLengths[cursor];
			if (length != 0) {
				// This is the lowest bit of a codeword of this length; for length 3 it is 1 << 29.
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codewords[cursor] = code;
				int nextCode;
				// If that bit is clear, the next code of this length sets it, and shorter lengths
				// that shared the same prefix are advanced past it. Otherwise the next code comes
				// from the next-shorter length.
				if ((code & bit) == 0) {
					nextCode = code | bit;

					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != code) {
							break;
						}

						bit = 1 << 32 - shorter;
						if ((shorterCode & bit) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | bit;
					}
				} else {
					nextCode = nextCodes[length - 1];
				}

				nextCodes[length] = nextCode;

				// Longer lengths whose next code began with the codeword just taken move on to the
				// new next code, so no codeword is a prefix of another.
				for (int longer = length + 1; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = nextCode;
					}
				}
			}
		}

		// The tree starts with 8 slots and doubles whenever a step reaches past the end.
		this.tree = new int[8];
		cursor = 0;

		for (int entry = 0; entry < this.entryCount; ++entry) {
			int length = this.codeLengths[entry];
			if (length != 0) {
				int code = codewords[entry];
				int node = 0;

				int bitIndex;
				for (bitIndex = 0; bitIndex < length; ++bitIndex) {
					int bit = Integer.MIN_VALUE >>> bitIndex;
					if ((code & bit) != 0) {
						// On the first visit, the 1 child is placed at cursor, the first unused
						// slot.
						if (this.tree[node] == 0) {
							this.tree[node] = cursor;
						}

						node = this.tree[node];
					} else {
						++node;
					}

					if (node >= this.tree.length) {
						int[] grown = new int[this.tree.length * 2];

						for (int k = 0; k < this.tree.length; ++k) {
							grown[k] = this.tree[k];
						}

						this.tree = grown;
					}

					bit >>>= 1;
				}

				this.tree[node] = ~entry;
				// Moving cursor past the leaf keeps later 1-children from landing on it.
				if (node >= cursor) {
					cursor = node + 1;
				}
			}
		}
	}

	// Largest root whose exponent-th power does not exceed the value
	private static final int integerRoot(int value, int exponent) {
		// Starts one above the floating-point estimate and counts down; powers use
		// square-and-multiply. For a value of 81 and exponent 2, the root 10 gives 100 > 81, and 9
		// gives 81, so the result is 9.
		int root = (int)Math.pow(value, 1.0D / exponent) + 1;

		while (true) {
			int base = root;
			int remaining = exponent;

			int power;
			for (power = 1; remaining > 1; base *= base) {
				if ((remaining & 1) != 0) {
					power *= base;
				}

				remaining >>= 1;
			}

			if (remaining == 1) {
				power *= base;
			}

			if (power <= value) {
				return root;
			}

			--root;
		}
	}

	final float[] decodeVector() {
		return this.valueVectors[this.decodeEntry()];
	}

	VorbisCodebook() {
		// The first 24 bits are read and discarded.
		BitStream.readBits(24);
		this.dimensions = BitStream.readBits(16);
		this.entryCount = BitStream.readBits(24);
		this.codeLengths = new int[this.entryCount];
		boolean ordered = BitStream.readBit() != 0;
		int entry;
		int length;
		if (ordered) {
			entry = 0;
			// In ordered mode, lengths rise by one per run, starting at 5 bits + 1; each run's
			// count uses the bit width RangeCalc gives for the remaining entries.
			length = BitStream.readBits(5) + 1;

			while (entry < this.entryCount) {
				int count = BitStream.readBits(RangeCalc.bitLength(120, this.entryCount - entry));

				for (int k = 0; k < count; ++k) {
					this.codeLengths[entry++] = length;
				}

				++length;
			}
		} else {
			// In sparse mode, each entry has a presence bit; a length of 0 marks an unused entry,
			// which buildLookupTree leaves out of the tree.
			int sparse = BitStream.readBit() != 0 ? 1 : 0;

			for (entry = 0; entry < this.entryCount; ++entry) {
				if (sparse != 0 && BitStream.readBit() == 0) {
					this.codeLengths[entry] = 0;
				} else {
					this.codeLengths[entry] = BitStream.readBits(5) + 1;
				}
			}
		}

		this.buildLookupTree();
		int lookupType = BitStream.readBits(4);
		// Lookup type 0 reads no vector table.
		if (lookupType > 0) {
			float minimum = BitStream.unpackFloat(BitStream.readBits(32));
			float delta = BitStream.unpackFloat(BitStream.readBits(32));
			int valueBits = BitStream.readBits(4) + 1;
			final boolean sequential = BitStream.readBit() != 0;
			int valueCount;
			if (lookupType == 1) {
				// Type 1 shares values across dimensions: valueCount is the largest n with
				// n^dimensions ≤ entryCount.
				valueCount = integerRoot(this.entryCount, this.dimensions);
			} else {
				valueCount = this.entryCount * this.dimensions;
			}

			this.multiplicands = new int[valueCount];

			int index;
			for (index = 0; index < valueCount; ++index) {
				this.multiplicands[index] = BitStream.readBits(valueBits);
			}

			this.valueVectors = new float[this.entryCount][this.dimensions];
			int divisor;
			float last;
			int offset;
			int dimension;
			if (lookupType == 1) {
				for (entry = 0; entry < this.entryCount; ++entry) {
					divisor = 1;
					last = 0.0F;

					for (dimension = 0; dimension < this.dimensions; ++dimension) {
						// The entry is read as digits in base valueCount. With valueCount 3 and
						// dimensions 2, entry 5 uses index 2 and then index 1.
						int multiplicandIndex = entry / divisor % valueCount;
						float value = this.multiplicands[multiplicandIndex]
							* delta + minimum + last;
						this.valueVectors[entry][dimension] = value;
						// In sequential mode, each component adds the value before it, so the
						// vector is cumulative.
						if (sequential) {
							last = value;
						}

						divisor *= valueCount;
					}
				}
			} else {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					// Type 2 gives each entry its own run of dimensions multiplicands.
					offset = entry * this.dimensions;

					for (dimension = 0; dimension < this.dimensions; ++dimension) {
						int multiplicand = this.multiplicands[offset];
						float value = multiplicand * delta + minimum + last;
						this.valueVectors[entry][dimension] = value;
						if (sequential) {
							last = value;
						}

						++offset;
					}
				}
			}
		}

	}
}
