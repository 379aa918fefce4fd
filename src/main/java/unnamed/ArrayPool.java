/*
 * Three static helpers each take a check argument that can stop or abort them, count the calls
 * that get past it, and hand the work to copying, node-fetching and recycling helpers; each
 * rethrows any RuntimeException through ErrorWrapper.wrap with a message listing its arguments.
 */
package unnamed;

final class ArrayPool {
    static int fetchCount;
    static int releaseCount;
    static int copyCount;
    static Object[][] arrays;
    /**
     * Built once at class load; in error messages, tags[0] and tags[2] mark whether a reference
     * argument was non-null or null.
     */
    private static final String[] tags = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    static final Object[] copyArrays(Object[] source, int check, int count, Object[] target) {
        try {
            // Any check other than 10 returns null without touching target or the counter.
            if (check != 10) {
                return null;
            } else {
                ++copyCount;
                // target is cleared from index 0 before the copier runs, and that same array is
                // returned rather than a new one.
                Allocator.clear(target, 0);
                ArrayCopier2.copy(source, target, count, 13658);
                return target;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, tags[1] + (source != null ? tags[0] : tags[2]) + ',' + check + ',' + count + ',' + (target != null ? tags[0] : tags[2]) + ')');
        }
    }

    static final LinkedNode firstNode(Object[] list, byte check) {
        try {
            ((int[]) list[1])[0] = 0;
            // divides by zero for check values 8 to 120
            int guard = 51 % ((64 - check) / 57);
            // The counter moves only after the slot write and the division succeed, so a call that
            // throws is not counted.
            ++fetchCount;
            return (LinkedNode) MathUtil2.nextNode(list, 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, tags[3] + (list != null ? tags[0] : tags[2]) + ',' + check + ')');
        }
    }

    static final void release(Object[] arrays, int check) {
        try {
            if (check != -23974) {
                return;
            }
            ++releaseCount;
            // releaseCount already includes this call, even when a null array or one whose length
            // is not exactly 10 is skipped.
            if (arrays == null || arrays.length != 10) {
                return;
            }
            ArrayRecycler.recycle(arrays, (byte) -106);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, tags[4] + (arrays != null ? tags[0] : tags[2]) + ',' + check + ')');
        }
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x20;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int key;
            // Keys repeat every five positions, so index 5 uses key 80 like index 0; a
            // one-character input was also XORed with 0x20 in toChars first.
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
