/*
 * Copies, fills and clears ranges of primitive and object arrays with hand-unrolled loops that
 * write four or eight elements per pass and finish the remainder one at a time. When source and
 * destination are the same array and the destination starts inside the source range ahead of it,
 * the copy methods run from the last element down, so no source value is overwritten before it is
 * read. Every other case copies forward. Bounds are not checked up front, so a bad range throws
 * ArrayIndexOutOfBoundsException partway through, with earlier elements already written.
 */
package unnamed;

final class ArrayUtil {
    /**
     * Copies length longs from src[srcPos] to dst[dstPos]. A zero or negative length copies
     * nothing, and the same array at the same position returns at once because the copy would
     * change nothing.
     */
    static final void copyLongs(long[] src, int srcPos, long[] dst, int dstPos, int length) {
        if (src == dst) {
            if (srcPos == dstPos)
                return;
            // overlapping ranges with the destination ahead: copy backwards
            if (dstPos > srcPos && dstPos < srcPos + length) {
                // length becomes the offset of the last element, so srcPos and dstPos point at the
                // final slots; copying 6 longs from 0 to 2 gives srcPos 5 and dstPos 7.
                length--;
                srcPos += length;
                dstPos += length;
                int limit;
                // limit is the first source index plus 3, so a pass starts only while at least
                // four elements remain. Each pass copies three in the body and a fourth in the
                // update, so the example copies 5, 4, 3 and 2 and stops at srcPos 1.
                for (limit = srcPos - length + 3; srcPos >= limit; dst[dstPos--] = src[srcPos--]) {
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                }

                // Lowering limit to the first source index copies the last one to three elements,
                // which are 1 and 0 in the example.
                for (limit -= 3; srcPos >= limit; dst[dstPos--] = src[srcPos--])
                    ;

                return;
            }
        }

        // length now holds the exclusive end index in src, and fastLimit = end - 3 lets a pass run
        // only while four elements remain. Copying 10 from 0 runs passes at 0 and 4, then the tail
        // copies 8 and 9; an empty or negative length leaves end at or below srcPos, so neither
        // loop runs.
        length += srcPos;
        int fastLimit = length - 3;
        while (srcPos < fastLimit) {
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
        }

        while (srcPos < length) {
            dst[dstPos++] = src[srcPos++];
        }
    }

    /**
     * Sets length ints from index from to value. end is first held 7 below the true end so each
     * eight-write pass has room, then raised back for the tail; with from 2 and length 10, one
     * pass writes 2..9 and the tail writes 10 and 11.
     */
    static final void fillInts(int[] arr, int from, int length, int value) {
        int end = from + length - 7;
        while (from < end) {
            arr[from++] = value;
            arr[from++] = value;
            arr[from++] = value;
            arr[from++] = value;
            arr[from++] = value;
            arr[from++] = value;
            arr[from++] = value;
            arr[from++] = value;
        }

        end += 7;
        while (from < end) {
            arr[from++] = value;
        }

    }

    /**
     * Uses the same scheme as copyLongs, unrolled eight wide: the backward limit is the first
     * index plus 7 (seven in the body, one in the update), and the forward fastLimit is end minus
     * 7.
     */
    static final void copyFloats(float[] src, int srcPos, float[] dst, int dstPos, int length) {
        if (src == dst) {
            if (srcPos == dstPos)
                return;
            if (dstPos > srcPos && dstPos < srcPos + length) {
                length--;
                srcPos += length;
                dstPos += length;
                int limit;
                // Copying 10 floats from 0 to 3 starts at srcPos 9, one pass copies 9 down to 2,
                // and 1 and 0 are left for the tail loop.
                for (limit = srcPos - length + 7; srcPos >= limit; dst[dstPos--] = src[srcPos--]) {
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                }

                for (limit -= 7; srcPos >= limit; dst[dstPos--] = src[srcPos--])
                    ;

                return;
            }
        }

        length += srcPos;
        int fastLimit = length - 7;
        while (srcPos < fastLimit) {
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
        }

        while (srcPos < length) {
            dst[dstPos++] = src[srcPos++];
        }
    }

    /**
     * Uses the same eight-wide scheme and overlap handling as copyFloats, for int arrays.
     */
    static final void copyInts(int[] src, int srcPos, int[] dst, int dstPos, int length) {
        if (src == dst) {
            if (srcPos == dstPos)
                return;
            if (dstPos > srcPos && dstPos < srcPos + length) {
                length--;
                srcPos += length;
                dstPos += length;
                int limit;
                for (limit = srcPos - length + 7; srcPos >= limit; dst[dstPos--] = src[srcPos--]) {
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                }

                for (limit -= 7; srcPos >= limit; dst[dstPos--] = src[srcPos--])
                    ;

                return;
            }
        }

        length += srcPos;
        int fastLimit = length - 7;
        while (srcPos < fastLimit) {
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
        }

        while (srcPos < length) {
            dst[dstPos++] = src[srcPos++];
        }
    }

    /**
     * Zeroes length ints from index from, with the same eight-wide pass and tail split as
     * fillInts.
     */
    static final void clearInts(int[] arr, int from, int length) {
        int end = from + length - 7;
        while (from < end) {
            arr[from++] = 0;
            arr[from++] = 0;
            arr[from++] = 0;
            arr[from++] = 0;
            arr[from++] = 0;
            arr[from++] = 0;
            arr[from++] = 0;
            arr[from++] = 0;
        }

        end += 7;
        while (from < end) {
            arr[from++] = 0;
        }

    }

    /**
     * Uses the same eight-wide copy for byte arrays, with overlap handling and tail counts that
     * match copyFloats.
     */
    static final void copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        if (src == dst) {
            if (srcPos == dstPos)
                return;
            if (dstPos > srcPos && dstPos < srcPos + length) {
                length--;
                srcPos += length;
                dstPos += length;
                int limit;
                for (limit = srcPos - length + 7; srcPos >= limit; dst[dstPos--] = src[srcPos--]) {
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                }

                for (limit -= 7; srcPos >= limit; dst[dstPos--] = src[srcPos--])
                    ;

                return;
            }
        }

        length += srcPos;
        int fastLimit = length - 7;
        while (srcPos < fastLimit) {
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
        }

        while (srcPos < length) {
            dst[dstPos++] = src[srcPos++];
        }
    }

    /**
     * Copies references only, so source and destination end up sharing the same objects. The JVM
     * checks each store against dst's element type, so an incompatible element throws
     * ArrayStoreException partway through.
     */
    static final void copyObjects(Object[] src, int srcPos, Object[] dst, int dstPos, int length) {
        if (src == dst) {
            if (srcPos == dstPos)
                return;
            if (dstPos > srcPos && dstPos < srcPos + length) {
                length--;
                srcPos += length;
                dstPos += length;
                int limit;
                for (limit = srcPos - length + 7; srcPos >= limit; dst[dstPos--] = src[srcPos--]) {
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                    dst[dstPos--] = src[srcPos--];
                }

                for (limit -= 7; srcPos >= limit; dst[dstPos--] = src[srcPos--])
                    ;

                return;
            }
        }

        length += srcPos;
        int fastLimit = length - 7;
        while (srcPos < fastLimit) {
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
            dst[dstPos++] = src[srcPos++];
        }

        while (srcPos < length) {
            dst[dstPos++] = src[srcPos++];
        }
    }

}
