/*
 * Three static helpers, each counted by its own static field: one builds a ValueHolder, one blends
 * a table value with a per-state weight in fixed point, and one lazily gives a state slot a flag
 * array. Each catches RuntimeException and rethrows it through ErrorWrapper.wrap with a message
 * built from an entry of the strings table and the call's arguments. Array arguments are reported
 * only as null or non-null, never by content.
 */
package unnamed;

final class ArrayWrapper {
    static int createWrapperCount;
    static int interpolateCount;
    static int ensureFlagsCount;

    /**
     * Built once at class load by running each literal through prepare and then decode; indices 1
     * and 2 are the null and non-null markers used in every error message.
     */
    private static final String[] strings = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare(""))};

    /**
     * The counter is bumped before the check, so calls that return null are counted too.
     */
    static final ValueHolder createWrapper(Object[] values, byte check) {
        try {
            createWrapperCount++;
            // Any check below 103 gives null and never reads values.
            if (check < 103) {
                return null;
            }
            return new ValueHolder(values);
        } catch (RuntimeException e) {
            // The message ends with the check value and a closing parenthesis, so it reads like a
            // record of the call.
            throw ErrorWrapper.wrap(e, strings[0] + (values != null ? strings[2] : strings[1]) + ',' + check + ')');
        }
    }

    /**
     * When skip is true it returns 94 at once, without counting the call or reading either array.
     */
    static final int interpolate(boolean skip, Object[] state, Object[] tables) {
        try {
            if (skip) {
                return 94;
            }
            interpolateCount++;
            // Looks up tables[23] at the index held in state[1][6]; the weight used below is
            // state[1][15].
            int value = ((int[]) tables[23])[((int[]) state[1])[6]];
            // ~value > -8193 holds exactly when value < 8192, so the lower half of the range takes
            // this branch.
            if (~value > -8193) {
                // Both shift counts keep only their low five bits, which makes them shifts by 6;
                // with the + binding first this is (32 + w*value) / 64, rounded. For example, w =
                // 64 and value = 4096 give 262176 >> 6 = 4096.
                return 32 + ((int[]) state[1])[15] * value >> -1991800250;
            }
            // The mirror of the branch above: the complements (128 - w) and (16384 - value) are
            // scaled, rounded by 64 and taken from 16384. For example, w = 64 and value = 12288
            // give 16384 - ((64*4096 + 32) >> 6) = 12288.
            return -((-((int[]) state[1])[15] + 128) * (-value + 16384) + 32 >> -1848239898) + 16384;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[3] + skip + ',' + (state != null ? strings[2] : strings[1]) + ','
                    + (tables != null ? strings[2] : strings[1]) + ')');
        }
    }

    /**
     * Integer division makes the divisor zero for any check from -57 to 57, so those calls end in
     * a wrapped ArithmeticException before state is touched.
     */
    static final void ensureFlags(int check, Object[] state) {
        try {
            // throws ArithmeticException when check is below 58
            int guard = 68 / ((check - 0) / 58);
            // Only an empty slot gets a new three-element boolean array, so repeated calls keep
            // the first one.
            if (null == state[1]) {
                state[1] = new boolean[3];
            }
            ensureFlagsCount++;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[4] + check + ',' + (state != null ? strings[2] : strings[1]) + ')');
        }
    }

    /**
     * Only a one-character literal is changed here, by XOR with 0x51; longer ones pass through
     * untouched to decode.
     */
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x51;
        }
        return chars;
    }

    /**
     * XORs each character with one of five keys, picked by its index modulo 5, so the key pattern
     * repeats every five characters.
     */
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char current = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (current ^ key);
        }
        // Interning means equal decoded texts share one String instance.
        return new String(chars).intern();
    }
}
