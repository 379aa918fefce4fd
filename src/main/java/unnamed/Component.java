/*
 * Computes sample-playback values from state held in untyped Object arrays of int arrays, and lets
 * instances remove themselves from a doubly linked list. updateEnvelope turns a level into a power
 * of two, readParameter fetches one stored int, and computeFrequency combines several pitch terms
 * into a resampling step. Each static method counts its calls and rethrows runtime failures
 * wrapped with a message naming its arguments.
 */
package unnamed;

class Component extends Drawable2 {

    static int computeCount;
    static int unlinkCount;
    static int[] buffer = new int[1024];
    static Object[] pool = ArrayUtil2.create(new Object[2], -9288);
    Component prev;
    Component next;
    static int invokeCount;
    static int lookupCount;
    static int scratch;
    /**
     * Each entry is a string decoded at class load by decodeChars and then decodeString; they
     * serve as prefixes and null markers in wrapped error messages.
     */
    private static final String[] messages = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars(""))};

    protected Component() {
    }

    /**
     * A node with a null prev is treated as unlinked and left as is; a linked node needs a
     * non-null next, or the failure is wrapped and rethrown.
     */
    final void unlink(byte b) {
        try {
            unlinkCount++;
            if (prev == null) {
                return;
            }
            prev.next = next;
            if (b < 20) {
                // The returned value is discarded.
                readParameter((Object[])null, 110);
            }
            next.prev = prev;
            prev = null;
            next = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, messages[0] + b + ')');
        }
    }

    static final void updateEnvelope(int mode, Object[] state, int level) {
        boolean flag = client.controlFlag;
        try {
            ((int[]) state[9])[5] = 0;
            ++invokeCount;
            // counts how often level can be halved before reaching 1; the control flag aborts early
            while (true) {
                // The test means level > 1. For example, level 10 halves to 5, 2 and 1, so the
                // count is 3 and the stored value is 1 << 3 = 8.
                if (-2 > ~level) {
                    ((int[]) state[9])[5]++;
                    level >>= 1;
                    if (flag) {
                        break;
                    }
                    continue;
                }
                ((int[]) state[9])[2] = 1 << ((int[]) state[9])[5];
                break;
            }

            if (mode != -12896) {
                ((Object[]) state[0])[2] = state[1];
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, messages[4] + mode + ',' + (state != null ? messages[3] : messages[1]) + ',' + level + ')');
        }
    }

    static final int readParameter(Object[] state, int index) {
        try {
            // A non-zero index ignores state and reads pool[6][23]; only index 0 reads state and
            // is counted.
            if (index != 0) {
                return ((int[]) pool[6])[23];
            } else {
                ++lookupCount;
                return ((int[]) state[1])[0];
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, messages[5] + (state != null ? messages[3] : messages[1]) + ',' + index + ')');
        }
    }

    static final int computeFrequency(Object[] state, int slot, Object[] tables) {
        try {
            ++computeCount;
            // Negative shift counts use their low five bits, so both terms shift right by 12; ch
            // is state[1][6], and tables[0][ch] of 8192 adds nothing.
            int i = (((int[]) state[1])[16] * ((int[]) state[1])[3] >> -160932596) + ((int[]) state[1])[1]
                    + ((((int[]) tables[0])[((int[]) state[1])[6]] - 8192) * ((int[]) tables[12])[((int[]) state[1])[6]] >> 1069371660);
            Object[] entry = (Object[]) state[slot];
            if (0 < ((int[]) entry[1])[2] && (0 < ((int[]) entry[1])[6] || ((int[]) tables[17])[((int[]) state[1])[6]] > 0)) {
                // These shifts are << 2 and << 1; when k exceeds state[1][14], j is scaled down by
                // state[1][14] / k.
                int j = ((int[]) entry[1])[6] << -2003503006;
                int k = ((int[]) entry[1])[3] << -756375967;
                if (k > ((int[]) state[1])[14]) {
                    j = ((int[]) state[1])[14] * j / k;
                }
                // The mask keeps the phase in 0..511, and the multiplier is 2π/512, so 512 steps
                // make one sine period; tables[17] is shifted right by 7.
                i += (int) ((j + (((int[]) tables[17])[((int[]) state[1])[6]] >> -1315275865))
                        * Math.sin((((int[]) state[1])[13] & 511) * 0.01227184630308513));
            }
            // Every 3072 units of i double the step; with i = 0 and equal sample rates, l rounds
            // to 256.
            int l = (int) (0.5 + ((SampleData) state[0]).sampleRate * 256 * Math.pow(2.0, 0.0003255208333333333 * i) / AudioConfig.sampleRate);
            // The test means l >= 1, so a step below 1 is raised to 1.
            if (-2 >= ~l) {
                return l;
            } else {
                return 1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, messages[2] + (state != null ? messages[3] : messages[1]) + ',' + slot + ',' + (tables != null ? messages[3] : messages[1]) + ')');
        }
    }

    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();
        // Only a one-character string has that character XORed with 0x17 here.
        if (chars.length == 1) {
            chars[0] ^= 0x17;
        }
        return chars;
    }

    private static String decodeString(char[] characters) {
        char[] chars = characters;
        int length = characters.length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            int key;
            // Each character is XORed with a key chosen by its position mod 5, cycling through 70,
            // 55, 29, 5 and 23.
            switch (i % 5) {
                default:
                    key = 23;
                    break;
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 5;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }

        return new String(chars).intern();
    }
}
