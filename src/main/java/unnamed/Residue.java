/*
 * Decodes one Vorbis residue section. The constructor reads the setup from BitStream, and decode
 * fills an output vector by reading partition classifications and adding codebook vectors into
 * each partition over eight passes. Java runs field initializers before the constructor body, so
 * stepBits takes the first 16 bits of the setup and the rest follows in field order. decode relies
 * on BitStream.codebooks already being filled and throws IllegalStateException when an index
 * points past them or a book has no dimensions.
 */
package unnamed;

final class Residue {
    private int partSize;
    private int begin;
    private int classbookIndex;
    private int[] cascade;
    private int end;
    private int classifications;
    private int stepBits = BitStream.readBits(16);
    
    /**
     * n values of v are always zeroed first, so with mode set the caller gets silence. Otherwise
     * each partition receives the sum of the vectors from every pass whose cascade entry names a
     * book.
     */
    final void decode(float[] v, int n, boolean mode) {
        for (int idx = 0; idx < n; ++idx) {
            v[idx] = 0.0F;
        }

        if (mode) {
            return;
        }
        if (this.classbookIndex >= BitStream.codebooks.length) {
            throw new IllegalStateException();
        }
        int dimensions = BitStream.codebooks[this.classbookIndex].dimensions;
        if (dimensions <= 0) {
            throw new IllegalStateException();
        }
        
        // Clamping both bounds to n keeps the partition range inside the output. Begin 0, end 256
        // and partSize 32 give 8 partitions; an empty or reversed range gives none.
        int begin = Math.min(this.begin, n);
        int end = Math.min(this.end, n);
        int partCount = end > begin ? (end - begin) / this.partSize : 0; // number of partitions in the residue range
        int[] partClasses = new int[partCount]; // classification of each partition
        
        // Classifications are read only on the first pass. Later passes reuse partClasses and pick
        // a different cascade book for each class.
        for (int frame = 0; frame < 8; ++frame) {
            // i has no increment here; the inner loop advances it once per partition.
            for (int i = 0; i < partCount; ) {
                if (frame == 0) {
                    int classBits = BitStream.codebooks[this.classbookIndex].decodeEntry(); // reads the classification codeword for the next partitions
                    
                    // The codeword holds `dimensions` digits in base `classifications`, with the
                    // last digit belonging to the lowest partition. With 3 classes, 2 dimensions
                    // and codeword 7, partition i+1 gets 7%3 = 1 and partition i gets 2.
                    for (int j = dimensions - 1; j >= 0; --j) { 
                        if (i + j < partCount) {
                            partClasses[i + j] = classBits % this.classifications;
                        }
                        classBits /= this.classifications;
                    }
                }

                // One classification codeword covers up to `dimensions` partitions, so this loop
                // consumes that many before the next codeword is read.
                for (int pass = 0; pass < dimensions; ++pass) {
                    int currCategory = partClasses[i];
                    int book = this.cascade[(currCategory * 8) + frame];
                    
                    if (book >= 0) {
                        if (book >= BitStream.codebooks.length) {
                            throw new IllegalStateException();
                        }
                        int offset = begin + (i * this.partSize);
                        VorbisCodebook codebook = BitStream.codebooks[book];
                        if (codebook.dimensions <= 0) {
                            throw new IllegalStateException();
                        }
                        
                        // With stepBits 0 the vector entries are interleaved across the partition.
                        // For partSize 8 and 2 dimensions, step is 4, and vector k adds to
                        // offset+k and offset+k+4.
                        if (this.stepBits == 0) {
                            int step = this.partSize / codebook.dimensions;

                            for (int pos = 0; pos < step; ++pos) {
                                float[] vec = codebook.decodeVector();
                                
                                for (int idxx = 0; idxx < codebook.dimensions; ++idxx) {
                                    v[offset + pos + idxx * step] += vec[idxx];
                                }
                            }
                        } else {
                            // Otherwise entries are placed one after another, and any that fall at
                            // or past the clamped end are dropped.
                            int pos = 0;
                            
                            while (pos < this.partSize) {
                                float[] vec = codebook.decodeVector();
                                
                                for (int idx = 0; idx < codebook.dimensions; ++idx, ++pos) {
                                    if (offset + pos < end) {
                                        v[offset + pos] += vec[idx];
                                    }
                                }
                            }
                        }
                    }

                    ++i;
                    if (i >= partCount) {
                        break;
                    }
                }
            }
        }

    }

    Residue() {
        this.begin = BitStream.readBits(24);
        this.end = BitStream.readBits(24);
        this.partSize = BitStream.readBits(24) + 1;
        this.classifications = BitStream.readBits(6) + 1;
        this.classbookIndex = BitStream.readBits(8);
        int[] cascadeBits = new int[this.classifications];

        // For each class, 3 low bits are read, and a set flag bit adds 5 high bits, giving an
        // 8-bit mask of which passes have a book.
        for (int i = 0; i < this.classifications; ++i) { 
            int high = 0;
            int low = BitStream.readBits(3);

            boolean bit_flag = BitStream.readBit() != 0;
            if (bit_flag) {
                high = BitStream.readBits(5);
            }

            cascadeBits[i] = high << 3 | low;
        }

        this.cascade = new int[this.classifications * 8];

        // Entry class*8 + pass gets an 8-bit book index when that class's mask bit is set, and -1
        // otherwise, which decode skips.
        for (int i = 0; i < this.classifications * 8; ++i) {
            this.cascade[i] = (cascadeBits[i >> 3] & 1 << (i & 7)) != 0 ? BitStream.readBits(8) : -1;
        }
    }
}
