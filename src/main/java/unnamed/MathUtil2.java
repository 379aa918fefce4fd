/*
 * Static helpers that share a few counters and a cachedState array. transformPoint moves a point
 * by an offset held in matrixHolder[1] and multiplies it by a 3×3 set of entries from the same
 * float array. clearBytes zeroes the byte array in holder[1], readByte reads one byte of
 * holder[12], and nextNode walks a bucketed linked structure one node per call. Failures are
 * rethrown through ErrorWrapper.wrap with a message from the decoded strings table.
 */
package unnamed;

final class MathUtil2 {
    static int transformPointCount;
    static Object[] cachedState;
    static int readByteCount;
    static int clearBytesCount;
    static int nextNodeCount;

    /**
     * Decoded once at class load; entries 0 and 2 serve as the null and non-null markers in error
     * messages.
     */
    private static final String[] strings = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare(""))};

    static {
        // Filled when the class is first loaded; transformPoint sets it back to null when its
        // check is not 54.
        cachedState = ArrayFactory.create(-1, 0, new Object[1], 27);
    }

    /**
     * Entries 8, 11 and 2 of the float array are the x, y and z offsets. Rows (5, 4, 3), (10, 0,
     * 9) and (1, 7, 6), taken against x, y, z, give out[0], out[1] and out[2].
     */
    static final void transformPoint(byte check, Object[] matrixHolder, float[] out, float x, float y, float z) {
        try {
            // This subtraction runs before the check, so y is shifted even on calls that clear
            // cachedState.
            y -= ((float[]) matrixHolder[1])[11];
            if (check != 54) {
                cachedState = null;
            }
            transformPointCount++;
            x -= ((float[]) matrixHolder[1])[8];
            z -= ((float[]) matrixHolder[1])[2];
            // Each sum is cast to int before it is stored, so out holds whole numbers even though
            // it is a float array.
            out[2] = (int) (x * ((float[]) matrixHolder[1])[1]
                    + (y * ((float[]) matrixHolder[1])[7] + ((float[]) matrixHolder[1])[6] * z));
            out[0] = (int) (y * ((float[]) matrixHolder[1])[4] + z * ((float[]) matrixHolder[1])[3]
                    + x * ((float[]) matrixHolder[1])[5]);
            out[1] = (int) (((float[]) matrixHolder[1])[0] * y + ((float[]) matrixHolder[1])[9] * z
                    + ((float[]) matrixHolder[1])[10] * x);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[5] + check + ',' + (matrixHolder != null ? strings[2] : strings[0]) + ','
                    + (out != null ? strings[2] : strings[0]) + ',' + x + ',' + y + ',' + z + ')');
        }
    }

    /**
     * Any check other than -9281 returns at once, without counting the call or touching holder.
     */
    static final void clearBytes(int check, Object[] holder) {
        try {
            if (check != -9281) {
                return;
            }
            clearBytesCount++;
            if (null != holder) {
                if (-8 == ~holder.length) {
                    if (holder[2].equals(0)) {
                        if (holder[2].equals(1)) {
                            ArrayHelper.process(-42, true, 2, null, new Object[22][]);
                        }
                    }
                }
            }
            // A null holder gets past the block above but fails here with a wrapped
            // NullPointerException.
            int index = -1;
            // With 20 bytes, limit is 12: the first loop writes 0–7, then 8–15, and stops at index
            // 15. With fewer than eight bytes, limit is below -1 and the first loop does not run.
            int limit = ((byte[]) holder[1]).length - 8;
            // clear eight bytes per step, then the remaining ones singly
            while (limit > index) {
                ((byte[]) holder[1])[++index] = 0;
                ((byte[]) holder[1])[++index] = 0;
                ((byte[]) holder[1])[++index] = 0;
                ((byte[]) holder[1])[++index] = 0;
                ((byte[]) holder[1])[++index] = 0;
                ((byte[]) holder[1])[++index] = 0;
                ((byte[]) holder[1])[++index] = 0;
                ((byte[]) holder[1])[++index] = 0;
            }
            // ~a < ~b is the same as a > b, so this runs while index < length - 1 and writes the
            // last 0–7 bytes one at a time, e.g. 16–19 for 20 bytes.
            while (~(-1 + ((byte[]) holder[1]).length) < ~index) {
                ((byte[]) holder[1])[++index] = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[1] + check + ',' + (holder != null ? strings[2] : strings[0]) + ')');
        }
    }

    /**
     * The counter is bumped before the check, so even short-circuited calls are counted.
     */
    static final int readByte(Object[] holder, int check) {
        try {
            readByteCount++;
            // For check of 1 or less it returns 104 without reading holder.
            if (check <= 1) {
                return 104;
            }
            // The byte is sign-extended, so results lie from -128 to 127.
            return ((byte[]) holder[12])[2];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[4] + (holder != null ? strings[2] : strings[0]) + ',' + check + ')');
        }
    }

    // Returns the next node, moving on through the bucket array when the current chain ends
    static final Object nextNode(Object[] iterator, int indexSlot) {
        // Read once on entry, so a change to the flag during the walk has no effect on this call.
        boolean flag = client.controlFlag;
        try {
            nextNodeCount++;
            // iterator[1][0] is one past the current bucket, iterator[4][1] holds the bucket head
            // nodes and iterator[0] is the next node. Once the walk gets back to its bucket's
            // head, that chain is finished.
            if (((int[]) iterator[1])[0] > 0 && iterator[0] != ((LinkedNode[]) ((Object[]) iterator[4])[1])[-1 + ((int[]) iterator[1])[0]]) {
                LinkedNode current = (LinkedNode) iterator[0];
                iterator[2] = current;
                iterator[0] = current.next;
                return current;
            }
            Object node;
            while (true) {
                // iterator[4][0][0] is the bucket count; the scan stops once the cursor reaches
                // it.
                if (((int[]) iterator[1])[0] < ((int[]) ((Object[]) iterator[4])[0])[0]) {
                    // Takes the first node after the head and advances the cursor in the same
                    // step, so an empty bucket is passed over on the next turn of the loop.
                    LinkedNode candidate = ((LinkedNode[]) ((Object[]) iterator[4])[1])[((int[]) iterator[1])[0]++].next;
                    node = candidate;
                    if (flag) {
                        break;
                    }
                    // A head whose next is itself marks an empty bucket. Otherwise the node is
                    // returned and remembered in iterator[2], and iterator[0] moves on to its
                    // successor.
                    if (node != ((LinkedNode[]) ((Object[]) iterator[4])[1])[-1 + ((int[]) iterator[1])[0]]) {
                        iterator[2] = candidate;
                        iterator[0] = candidate.next;
                        return candidate;
                    }
                    if (!flag) {
                        continue;
                    }
                }
                // Once every bucket has been scanned, each path from here ends by returning null.
                if (null == iterator) {
                    return null;
                }
                if (iterator.length == 1) {
                    if (iterator[0].equals(1)) {
                        if (iterator[0].equals(1)) {
                            return null;
                        }
                    }
                }
                if (iterator.length == 22) {
                    node = iterator[1];
                    break;
                }
                return null;
            }
            if (node.equals(0)) {
                return null;
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[3] + (iterator != null ? strings[2] : strings[0]) + ',' + indexSlot + ')');
        }
    }

    /**
     * Only one-character literals are changed here, by XOR with 0x1f.
     */
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x1f;
        }
        return chars;
    }

    /**
     * Same scheme as the other decoders, with this class's own five keys, cycling by index modulo
     * 5.
     */
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char current = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (current ^ key);
        }
        return new String(chars).intern();
    }
}
