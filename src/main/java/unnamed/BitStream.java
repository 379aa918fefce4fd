/*
 * Decodes packet-based compressed audio clips into signed 8-bit PCM held in a SampleData. A static
 * setup blob is parsed once by ensureSetup and readSetup. It supplies the block sizes, MDCT
 * twiddle and bit-reverse tables, codebooks, floors, residues, mappings and modes that every
 * instance uses. Each instance keeps one clip's header and the packets split out by readHeader.
 * decodeSamples feeds the packets in order to decodePacket, which reads them through the static
 * bit cursor and builds each block in the static workBuf before overlap-adding it with the
 * previous block. Because that cursor and workBuf are static, decoding of different streams must
 * not interleave.
 */
package unnamed;

final class BitStream extends LinkedNode {
    private int sampleRate;
    private int totalSamples;
    private int channelCount;
    /**
     * Sample position handed to SampleData; stored non-negative, with its sign moved into endFlag.
     */
    private int endPosition;
    private boolean endFlag;
    /**
     * Raw packets in stream order, filled once by readHeader and never changed afterwards.
     */
    private byte[][] packets;
    /**
     * Next packet to decode; kept across calls so that decodeSamples can resume after its budget
     * runs out.
     */
    private int packetIndex;
    /**
     * Output under construction; non-null only while a decode is in progress, and its size is
     * totalSamples.
     */
    private byte[] outputBuf;
    private int outPos;
    /**
     * Second half of the previous block after windowing; swapped with workBuf after every packet
     * rather than copied.
     */
    private float[] overlapBuf;
    /**
     * Number of samples from the middle of overlapBuf that still overlap the next block.
     */
    private int overlapLength;
    /**
     * Size of the previous block, or 0 before the first packet, which makes that packet produce no
     * output.
     */
    private int prevBlockSize;
    /**
     * True when the previous block's floor reported silence, so its tail is not added.
     */
    private boolean prevZeroed;
    static VorbisCodebook[] codebooks;
    /**
     * Per mode, whether it uses the long block size; indexed by the mode number read at the start
     * of each packet.
     */
    private static boolean[] longMode;
    private static int[] modeMappings;
    private static BitstreamHeader[] mappings;
    /**
     * Scratch block of longBlockSize floats, shared across instances.
     */
    private static float[] workBuf;
    /**
     * The Large tables serve longBlockSize and the Small ones shortBlockSize; see readSetup for
     * how the entries are computed.
     */
    private static float[] largeTwiddleA;
    private static float[] largeTwiddleB;
    private static float[] largeTwiddleC;
    private static int[] largeBitReverse;
    private static float[] smallTwiddleA;
    private static float[] smallTwiddleB;
    private static float[] smallTwiddleC;
    private static int[] smallBitReverse;
    private static Floor[] floors;
    private static Residue[] residues;
    /**
     * Bit reader state: the current byte array, the byte index and the next bit within that byte
     * (0..7).
     */
    private static byte[] packedData;
    private static int packedPos;
    private static int bitPos;
    /**
     * Both sizes are powers of two read as 4-bit exponents from the setup blob; an exponent of 8
     * gives 256.
     */
    private static int shortBlockSize;
    private static int longBlockSize;
    /**
     * Set only at the end of readSetup, so a failed load leaves it false and the next open attempt
     * retries.
     */
    private static boolean initialized = false;

    private BitStream(byte[] oggData) {
        readHeader(oggData);
    }

    /**
     * Header layout: four ints (rate, sample count, channel count, end position), then a packet
     * count, then each packet as a length prefix followed by its bytes.
     */
    private final void readHeader(byte[] dat) {
        Object[] buffer = new Object[3];
        buffer = BufferSetup.wrap(buffer, (byte)-99, dat);
        this.sampleRate = BitReader.readInt(buffer, false);
        this.totalSamples = BitReader.readInt(buffer, false);
        this.channelCount = BitReader.readInt(buffer, false);
        this.endPosition = BitReader.readInt(buffer, false);
        // A negative value holds the position as its bitwise complement; for example -5 becomes 4
        // with endFlag set.
        if(this.endPosition < 0) {
            this.endPosition ^= -1;
            this.endFlag = true;
        }

        int packetCount = BitReader.readInt(buffer, false);
        // every packet takes at least one length byte
        if(packetCount < 0 || packetCount > dat.length) {
            throw new RuntimeException("packet count " + packetCount);
        }

        this.packets = new byte[packetCount][];

        for(int i = 0; i < packetCount; ++i) {
            int length = 0;

            // packet length is a sum of bytes, continued while a byte is 255
            while(true) {
                // Example: length bytes 255, 255, 10 give a 520-byte packet, because only a byte
                // below 255 ends the sum.
                int chunk = ByteReader.read(81, buffer);
                length += chunk;
                // Checking after every chunk bounds the allocation below by the input size,
                // however many 255 bytes appear.
                if(length > dat.length) {
                    throw new RuntimeException("packet length " + length);
                }

                if(chunk < 255) {
                    byte[] packet = new byte[length];
                    ArrayCopier.readBytes(buffer, 0, length, packet, (byte)-93);
                    this.packets[i] = packet;
                    break;
                }
            }
        }

    }

    /**
     * An optional one-element budget counts the samples this call may write and is reduced by each
     * packet's output. When it reaches zero or below, the method returns null with its state kept,
     * and a later call resumes at packetIndex. Without a budget it decodes every packet at once.
     * After the last packet it returns the finished clip and resets, so a further call decodes
     * from the start again.
     */
    final SampleData decodeSamples(int[] dstSampleCountRef) {
        if(dstSampleCountRef != null && dstSampleCountRef[0] <= 0) {
            return null;
        } else {
            // outputBuf is still set on a resumed call, so this allocation and the reset happen
            // only when a decode starts.
            if(this.outputBuf == null) {
                this.prevBlockSize = 0;
                this.overlapBuf = new float[longBlockSize];
                this.outputBuf = new byte[this.totalSamples];
                this.outPos = 0;
                this.packetIndex = 0;
            }

            while(this.packetIndex < this.packets.length) {
                if(dstSampleCountRef != null && dstSampleCountRef[0] <= 0) {
                    return null;
                }

                // The first packet returns null because there is no previous block to overlap
                // with.
                float[] samples = this.decodePacket(this.packetIndex);
                if(samples != null) {
                    int pos = this.outPos;
                    int count = samples.length;
                    // Output beyond totalSamples is dropped, so the last packets may be cut short.
                    if(count > this.totalSamples - pos) {
                        count = this.totalSamples - pos;
                    }

                    for(int i = 0; i < count; ++i) {
                        // Maps -1.0..1.0 onto 0..256; for example 0.5 gives 192.
                        int value = (int)(128.0F + samples[i] * 128.0F);
                        // clamp to 0..255
                        if((value & -256) != 0) {
                            // A negative value becomes 0, and one above 255 becomes -1, which
                            // after the subtraction and byte cast turns into 127; so 1.0 (256)
                            // stores 127 and -1.5 (-64) stores -128.
                            value = ~value >> 31;
                        }

                        // Moving the 0..255 range down by 128 gives a signed byte in -128..127.
                        this.outputBuf[pos++] = (byte)(value - 128);
                    }

                    if(dstSampleCountRef != null) {
                        dstSampleCountRef[0] -= pos - this.outPos;
                    }

                    this.outPos = pos;
                }

                ++this.packetIndex;
            }

            // Drops both buffers so that the finished clip owns data and the next call starts
            // fresh.
            this.overlapBuf = null;
            byte[] data = this.outputBuf;
            this.outputBuf = null;
            return new SampleData(this.sampleRate, data, this.channelCount, this.endPosition, this.endFlag);
        }
    }

    /**
     * Sets the bit cursor to the start of the packet, skips its first bit and reads the mode,
     * which chooses the block size. It works out both window slopes, then asks the mode's mapping
     * for floor and residue data, and runs the inverse transform and windowing in workBuf. Finally
     * it overlap-adds with the previous block and returns (previous + current) / 4 samples, or
     * null for the first packet.
     */
    private final float[] decodePacket(int packet) {
        setSource(this.packets[packet], 0);
        readBit();
        // The mode field is as wide as RangeCalc.bitLength reports for the highest mode index.
        int mode = readBits(RangeCalc.bitLength(122, modeMappings.length - 1));
        boolean longBlock = longMode[mode];
        int blockSize = longBlock?longBlockSize:shortBlockSize;
        boolean prevLong = false;
        boolean nextLong = false;
        // Only long blocks carry the previous and next window flags; short blocks leave both
        // false.
        if(longBlock) {
            prevLong = readBit() != 0;
            nextLong = readBit() != 0;
        }

        int halfSize = blockSize >> 1;
        int leftStart;
        int leftEnd;
        int leftWidth;
        // A long block next to a short one uses a narrow slope centred at a quarter of the block:
        // with long 2048 and short 256, the slope is 448..576 with width 128, instead of 0..1024
        // with width 1024.
        if(longBlock && !prevLong) {
            leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
            leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
            leftWidth = shortBlockSize >> 1;
        } else {
            leftStart = 0;
            leftEnd = halfSize;
            leftWidth = blockSize >> 1;
        }

        int rightStart;
        int rightEnd;
        int rightWidth;
        // Mirror of the left case: with long 2048 and short 256 the right slope is 1472..1600,
        // otherwise 1024..2048.
        if(longBlock && !nextLong) {
            rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
            rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
            rightWidth = shortBlockSize >> 1;
        } else {
            rightStart = halfSize;
            rightEnd = blockSize;
            rightWidth = blockSize >> 1;
        }

        int mappingIndex = modeMappings[mode];
        BitstreamHeader mapping = mappings[mappingIndex];
        boolean residueZeroed = false;
        // Only the floor of mapping.channelSubmap decides whether this block is silent, and its
        // result is passed to every residue.
        int floorIndex = mapping.submapFloors[mapping.channelSubmap];
        boolean silent = !floors[floorIndex].decode();
        residueZeroed = silent;

        // Every submap's residue decodes into the first half of workBuf.
        for(int submap = 0; submap < mapping.submapCount; ++submap) {
            int residueIndex = mapping.submapResidues[submap];
            Residue residue = residues[residueIndex];
            residue.decode(workBuf, blockSize >> 1, residueZeroed);
        }

        if(!silent) {
            int activeFloor = mapping.submapFloors[mapping.channelSubmap];
            Floor floor = floors[activeFloor];
            floor.apply(workBuf, blockSize >> 1);
        }

        // A silent block skips the transform; only the second half is cleared, and its first half
        // is never added to the output.
        if(silent) {
            for(int k = halfSize; k < blockSize; ++k) {
                workBuf[k] = 0.0F;
            }
        } else {
            // inverse MDCT
            int quarterSize = blockSize >> 2;
            int eighthSize = blockSize >> 3;
            float[] buf = workBuf;

            // The coefficients are scaled by half, then the second half is filled with their
            // negated mirror to form the full-length input.
            for(int k = 0; k < halfSize; ++k) {
                buf[k] *= 0.5F;
            }

            for(int k = halfSize; k < blockSize; ++k) {
                buf[k] = -buf[blockSize - k - 1];
            }

            float[] twiddleA = longBlock?largeTwiddleA:smallTwiddleA;
            float[] twiddleB = longBlock?largeTwiddleB:smallTwiddleB;
            float[] twiddleC = longBlock?largeTwiddleC:smallTwiddleC;
            int[] bitReverse = longBlock?largeBitReverse:smallBitReverse;

            // First butterfly pass: differences of the mirrored pairs (k*4 and blockSize-k*4-1,
            // and the pair two along) are rotated by twiddleA into the top end.
            for(int k = 0; k < quarterSize; ++k) {
                float diffA = buf[k * 4] - buf[blockSize - k * 4 - 1];
                float diffB = buf[k * 4 + 2] - buf[blockSize - k * 4 - 3];
                float cos = twiddleA[k * 2];
                float sin = twiddleA[k * 2 + 1];
                buf[blockSize - k * 4 - 1] = diffA * cos - diffB * sin;
                buf[blockSize - k * 4 - 3] = diffA * sin + diffB * cos;
            }

            // Second pass: sums stay in the upper half and rotated differences go to the lower
            // half, with twiddleA read from the top down.
            for(int k = 0; k < eighthSize; ++k) {
                float upper3 = buf[halfSize + 3 + k * 4];
                float upper1 = buf[halfSize + 1 + k * 4];
                float lower3 = buf[k * 4 + 3];
                float lower1 = buf[k * 4 + 1];
                buf[halfSize + 3 + k * 4] = upper3 + lower3;
                buf[halfSize + 1 + k * 4] = upper1 + lower1;
                float cos = twiddleA[halfSize - 4 - k * 4];
                float sin = twiddleA[halfSize - 3 - k * 4];
                buf[k * 4 + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
                buf[k * 4 + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
            }

            // The remaining passes run stages - 3 times; each pass halves span, doubles the number
            // of groups and doubles the twiddle step.
            int stages = RangeCalc.bitLength(118, blockSize - 1);

            for(int stage = 0; stage < stages - 3; ++stage) {
                // Addition binds tighter than shift, so this is blockSize >> (stage + 2); for a
                // 256 block, stage 0 gives span 64, step 8, 2 groups and 16 inner steps.
                int span = blockSize >> stage + 2;
                int step = 8 << stage;

                for(int group = 0; group < 2 << stage; ++group) {
                    int upper = blockSize - span * 2 * group;
                    int lower = blockSize - span * (2 * group + 1);

                    for(int k = 0; k < blockSize >> stage + 4; ++k) {
                        int offset = k * 4;
                        float upperA = buf[upper - 1 - offset];
                        float upperB = buf[upper - 3 - offset];
                        float lowerA = buf[lower - 1 - offset];
                        float lowerB = buf[lower - 3 - offset];
                        buf[upper - 1 - offset] = upperA + lowerA;
                        buf[upper - 3 - offset] = upperB + lowerB;
                        float cos = twiddleA[k * step];
                        float sin = twiddleA[k * step + 1];
                        buf[lower - 1 - offset] = (upperA - lowerA) * cos - (upperB - lowerB) * sin;
                        buf[lower - 3 - offset] = (upperB - lowerB) * cos + (upperA - lowerA) * sin;
                    }
                }
            }

            // Bit-reverse reorder on groups of eight floats, swapping only the odd entries; the k
            // < reversed test swaps each pair once.
            for(int k = 1; k < eighthSize - 1; ++k) {
                int reversed = bitReverse[k];
                if(k < reversed) {
                    int from = k * 8;
                    int to = reversed * 8;
                    float tmp = buf[from + 1];
                    buf[from + 1] = buf[to + 1];
                    buf[to + 1] = tmp;
                    tmp = buf[from + 3];
                    buf[from + 3] = buf[to + 3];
                    buf[to + 3] = tmp;
                    tmp = buf[from + 5];
                    buf[from + 5] = buf[to + 5];
                    buf[to + 5] = tmp;
                    tmp = buf[from + 7];
                    buf[from + 7] = buf[to + 7];
                    buf[to + 7] = tmp;
                }
            }

            // Compacts the odd entries into the first half, and the next loop spreads them into
            // the second half in reversed pairs.
            for(int k = 0; k < halfSize; ++k) {
                buf[k] = buf[k * 2 + 1];
            }

            for(int k = 0; k < eighthSize; ++k) {
                buf[blockSize - 1 - k * 2] = buf[k * 4];
                buf[blockSize - 2 - k * 2] = buf[k * 4 + 1];
                buf[blockSize - quarterSize - 1 - k * 2] = buf[k * 4 + 2];
                buf[blockSize - quarterSize - 2 - k * 2] = buf[k * 4 + 3];
            }

            // twiddleC rotation pass, combining each pair with its mirror from the end of the
            // block and halving the results.
            for(int k = 0; k < eighthSize; ++k) {
                float cos = twiddleC[k * 2];
                float sin = twiddleC[k * 2 + 1];
                float re = buf[halfSize + k * 2];
                float im = buf[halfSize + k * 2 + 1];
                float reMirror = buf[blockSize - 2 - k * 2];
                float imMirror = buf[blockSize - 1 - k * 2];
                float rotatedA = sin * (re - reMirror) + cos * (im + imMirror);
                buf[halfSize + k * 2] = (re + reMirror + rotatedA) * 0.5F;
                buf[blockSize - 2 - k * 2] = (re + reMirror - rotatedA) * 0.5F;
                float rotatedB = sin * (im + imMirror) - cos * (re - reMirror);
                buf[halfSize + k * 2 + 1] = (im - imMirror + rotatedB) * 0.5F;
                buf[blockSize - 1 - k * 2] = (-im + imMirror + rotatedB) * 0.5F;
            }

            // Final rotation by twiddleB into the first half, writing from both ends towards the
            // middle.
            for(int k = 0; k < quarterSize; ++k) {
                buf[k] = buf[halfSize + k * 2] * twiddleB[k * 2] + buf[halfSize + k * 2 + 1] * twiddleB[k * 2 + 1];
                buf[halfSize - 1 - k] = buf[halfSize + k * 2] * twiddleB[k * 2 + 1] - buf[halfSize + k * 2 + 1] * twiddleB[k * 2];
            }

            // These four loops unfold the half-length result into the full block using its odd and
            // even symmetry; their order matters, because each loop reads values the previous one
            // left in place.
            for(int k = 0; k < quarterSize; ++k) {
                buf[blockSize - quarterSize + k] = -buf[k];
            }

            for(int k = 0; k < quarterSize; ++k) {
                buf[k] = buf[quarterSize + k];
            }

            for(int k = 0; k < quarterSize; ++k) {
                buf[quarterSize + k] = -buf[quarterSize - k - 1];
            }

            for(int k = 0; k < quarterSize; ++k) {
                buf[halfSize + k] = buf[blockSize - k - 1];
            }

            // apply the window on both slopes
            float slope;
            // Each slope applies sin(pi/2 * sin^2(x)), with x rising across the slope width on the
            // left and falling on the right; samples outside the slopes keep their value.
            for(int k = leftStart; k < leftEnd; ++k) {
                slope = (float)Math.sin((k - leftStart + 0.5D) / leftWidth * 0.5D * Math.PI);
                workBuf[k] *= (float)Math.sin(1.5707963267948966D * slope * slope);
            }

            for(int k = rightStart; k < rightEnd; ++k) {
                slope = (float)Math.sin((k - rightStart + 0.5D) / rightWidth * 0.5D * Math.PI + 1.5707963267948966D);
                workBuf[k] *= (float)Math.sin(1.5707963267948966D * slope * slope);
            }
        }

        float[] output = null;
        // Shift binds looser than addition, so this is (prev + current) >> 2: a long 2048 block
        // followed by a short 256 block yields 576 samples.
        if(this.prevBlockSize > 0) {
            int outputSize = this.prevBlockSize + blockSize >> 2;
            output = new float[outputSize];
            float sample;
            // The previous block's samples from its midpoint onwards fill the start of the output.
            if(!this.prevZeroed) {
                for(int k = 0; k < this.overlapLength; ++k) {
                    sample = this.overlapBuf[(this.prevBlockSize >> 1) + k];
                    output[k] += sample;
                }
            }

            if(!silent) {
                // The current block's first half is added at the end of the output, starting at
                // leftStart: with output 576 and block 256, sample k goes to 448 + k.
                for(int k = leftStart; k < blockSize >> 1; ++k) {
                    sample = workBuf[k];
                    output[output.length - (blockSize >> 1) + k] += sample;
                }
            }
        }

        // Swapping instead of copying keeps this block for the next overlap and reuses the old
        // overlap array as scratch.
        float[] previous = this.overlapBuf;
        this.overlapBuf = workBuf;
        workBuf = previous;
        this.prevBlockSize = blockSize;
        // A long block with a short next block gives 1600 - 1024 = 576, which matches the 576
        // samples the next short block produces.
        this.overlapLength = rightEnd - (blockSize >> 1);
        this.prevZeroed = silent;
        return output;
    }

    // reads bits least significant first
    static final int readBits(int count) {
        // Takes whole remainders of the current byte while count covers them, then the leftover
        // low bits. For example, bitPos 5 and count 6 take 3 bits, then 3 bits of the next byte
        // shifted by 3.
        int value = 0;
        int shift = 0;

        for(int available = 8 - bitPos; count >= available; available = 8 - bitPos) {
            // The mask also removes sign-extension bits, since Java bytes are signed.
            value += (packedData[packedPos] >> bitPos & (1 << available) - 1) << shift;
            count -= available;
            bitPos = 0;
            ++packedPos;
            shift += available;
        }

        if(count > 0) {
            value += (packedData[packedPos] >> bitPos & (1 << count) - 1) << shift;
            bitPos += count;
        }

        return value;
    }

    /**
     * Returns one bit and moves the cursor to the next byte once eight bits are used.
     */
    static final int readBit() {
        int bit = packedData[packedPos] >> bitPos & 1;
        ++bitPos;
        packedPos += bitPos >> 3;
        bitPos &= 7;
        return bit;
    }

    /**
     * Resets the shared cursor; each packet and the setup blob call this before reading.
     */
    private static final void setSource(byte[] data, int offset) {
        packedData = data;
        packedPos = offset;
        bitPos = 0;
    }

    /**
     * Bit 31 is the sign, bits 21..30 the exponent and bits 0..20 the mantissa; the value is
     * ±mantissa * 2^(exponent - 788), so exponent 788 with mantissa 3 gives 3.0.
     */
    static final float unpackFloat(int packed) {
        int mantissa = packed & 2097151;
        int sign = packed & -2147483648;
        // The mask has already cleared the sign bit, so the shift cannot pull in ones.
        int exponent = (packed & 2145386496) >> 21;
        if(sign != 0) {
            mantissa = -mantissa;
        }

        return (float)(mantissa * Math.pow(2.0D, exponent - 788));
    }

    /**
     * Parses the shared setup blob in a fixed order: the two block-size exponents, the transform
     * tables, then the counts and objects for codebooks, time entries, floors, residues, mappings
     * and modes. Each count is stored minus one.
     */
    private static final void readSetup(byte[] dat) {
        setSource(dat, 0);
        shortBlockSize = 1 << readBits(4);
        longBlockSize = 1 << readBits(4);
        workBuf = new float[longBlockSize];

        // Pass 0 builds the short-block tables and pass 1 the long-block tables.
        for(int i = 0; i < 2; ++i) {
            int size = i != 0?longBlockSize:shortBlockSize;
            int half = size >> 1;
            int quarter = size >> 2;
            int eighth = size >> 3;
            float[] aboveFloats = new float[half];

            // twiddleA holds quarter-size pairs of cos and -sin at 4*k*pi/size.
            for(int k = 0; k < quarter; ++k) {
                aboveFloats[k * 2] = (float)Math.cos(4 * k * Math.PI / size);
                aboveFloats[k * 2 + 1] = -((float)Math.sin(4 * k * Math.PI / size));
            }

            float[] leftFloats = new float[half];

            // twiddleB holds pairs of cos and sin at (2k+1)*pi/(2*size).
            for(int k = 0; k < quarter; ++k) {
                leftFloats[k * 2] = (float)Math.cos((2 * k + 1) * Math.PI / (2 * size));
                leftFloats[k * 2 + 1] = (float)Math.sin((2 * k + 1) * Math.PI / (2 * size));
            }

            float[] rightFloats = new float[quarter];

            // twiddleC holds eighth-size pairs of cos and -sin at (4k+2)*pi/size.
            for(int k = 0; k < eighth; ++k) {
                rightFloats[k * 2] = (float)Math.cos((4 * k + 2) * Math.PI / size);
                rightFloats[k * 2 + 1] = -((float)Math.sin((4 * k + 2) * Math.PI / size));
            }

            // One entry for each eight-float group, reversed over the bit width of eighth - 1.
            int[] bitReverse = new int[eighth];
            int bits = RangeCalc.bitLength(-75, eighth - 1);

            for(int k = 0; k < eighth; ++k) {
                bitReverse[k] = BitExtractor.reverseBits(bits, k, 8);
            }

            if(i != 0) {
                largeTwiddleA = aboveFloats;
                largeTwiddleB = leftFloats;
                largeTwiddleC = rightFloats;
                largeBitReverse = bitReverse;
            } else {
                smallTwiddleA = aboveFloats;
                smallTwiddleB = leftFloats;
                smallTwiddleC = rightFloats;
                smallBitReverse = bitReverse;
            }
        }

        // Counts are stored minus one, so 8 bits give 1..256 codebooks.
        codebooks = new VorbisCodebook[readBits(8) + 1];

        for(int i = 0; i < codebooks.length; ++i) {
            codebooks[i] = new VorbisCodebook();
        }

        // Time-domain entries are read as 16 bits each and discarded.
        int timeCount = readBits(6) + 1;

        for(int i = 0; i < timeCount; ++i) {
            readBits(16);
        }

        floors = new Floor[readBits(6) + 1];

        for(int i = 0; i < floors.length; ++i) {
            floors[i] = new Floor();
        }

        residues = new Residue[readBits(6) + 1];

        for(int i = 0; i < residues.length; ++i) {
            residues[i] = new Residue();
        }

        mappings = new BitstreamHeader[readBits(6) + 1];

        for(int i = 0; i < mappings.length; ++i) {
            mappings[i] = new BitstreamHeader();
        }

        int modeCount = readBits(6) + 1;
        longMode = new boolean[modeCount];
        modeMappings = new int[modeCount];

        // Each mode is one block-size bit, two ignored 16-bit fields and an 8-bit mapping index.
        for(int i = 0; i < modeCount; ++i) {
            boolean val = readBit() != 0;
            readBits(16);
            readBits(16);
            int mapping = readBits(8);
            longMode[i] = val;
            modeMappings[i] = mapping;
        }

        initialized = true;
    }

    /**
     * Returns false while the setup blob cannot be loaded, leaving initialized false so that a
     * later call tries again.
     */
    private static final boolean ensureSetup(Object[] ctx) {
        if(!initialized) {
            byte[] setupData = ArchiveLoader.load(0, ctx, 0, 0);
            if(setupData == null) {
                return false;
            }

            readSetup(setupData);
        }

        return true;
    }

    /**
     * Returns null when either the setup blob or the clip at groupId/fileId cannot be loaded;
     * without setup it still calls CellChecker.isCellReady for the clip before giving up.
     */
    static final BitStream openAt(Object[] ctx, int groupId, int fileId) {
        if(!ensureSetup(ctx)) {
            CellChecker.isCellReady(3, fileId, ctx, groupId);
            return null;
        } else {
            byte[] audioData = ArchiveLoader.load(groupId, ctx, fileId, 0);
            if(audioData == null) {
                return null;
            } else {
                return new BitStream(audioData);
            }
        }
    }

    /**
     * Same as openAt, but the clip is chosen by a single index and fetched through Loader; without
     * setup it calls RangeCheck.request.
     */
    static final BitStream open(Object[] ctx, int index) {
        if(!ensureSetup(ctx)) {
            RangeCheck.request(index, ctx, 1);
            return null;
        } else {
            byte[] streamData = Loader.loadBytes(index, ctx, (byte)-55);
            if(streamData == null) {
                return null;
            } else {
                return new BitStream(streamData);
            }
        }
    }
}
