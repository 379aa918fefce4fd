/*
 * Holds static counters and three checks that route Object[] arguments. newWrapper builds a
 * FrameWrapper only for one accepted code. transfer sends data to Sampler or Combiner depending on
 * the length of the info array. markFlag sets a flag in a state record when the code is low
 * enough. Each method wraps any RuntimeException together with its arguments, showing arrays only
 * as null or non-null.
 */
package unnamed;

final class FrameTable {
    static int transferCount;
    static Object[] table;
    static int flagCount;
    static String label;
    static int wrapCount;
    private static final String[] strings = new String[]{
            FrameTable.xorToString(FrameTable.toXorChars("")),
            FrameTable.xorToString(FrameTable.toXorChars("")),
            FrameTable.xorToString(FrameTable.toXorChars("")),
            FrameTable.xorToString(FrameTable.toXorChars("")),
            FrameTable.xorToString(FrameTable.toXorChars(""))
    };

    static final FrameWrapper newWrapper(Object[] arguments, int i) {
        try {
            // Any i other than -92 yields null without counting.
            if (i != -92) {
                return (FrameWrapper) null;
            } else {
                ++FrameTable.wrapCount;
                return new FrameWrapper(arguments);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(FrameTable.strings[4])
                    .append(null == arguments ? FrameTable.strings[2] : FrameTable.strings[0])
                    .append(',')
                    .append(i)
                    .append(')')
                    .toString());
        }
    }

    static final void transfer(int size, Object[] info, Object[] data, byte scheme, int index) {
        try {
            ++FrameTable.transferCount;
            // The quotient is discarded, but (scheme - 12) / 59 is zero for scheme from -46 to 70,
            // so those values throw an ArithmeticException that gets wrapped. For example, 71
            // gives 59 / 59 = 1 and passes.
            int dummy = -109 / ((scheme - 12) / 59);
            // ~length equals -length - 1. So -92 matches an info array of length 91, which goes to
            // Sampler.apply, and -88 matches length 87, which goes to Combiner.combine. Null or
            // any other length throws IllegalStateException.
            if (info == null || -92 != ~info.length) {
                if (info == null || -88 != ~info.length) {
                    throw new IllegalStateException();
                } else {
                    Combiner.combine(info, 81, size, index, data);
                }
            } else {
                Sampler.apply(index, info, (byte) 60, size, data);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder()
                    .append(FrameTable.strings[3])
                    .append(size)
                    .append(',')
                    .append(null == info ? FrameTable.strings[2] : FrameTable.strings[0])
                    .append(',')
                    .append(null == data ? FrameTable.strings[2] : FrameTable.strings[0])
                    .append(',')
                    .append(scheme)
                    .append(',')
                    .append(index)
                    .append(')')
                    .toString());
        }
    }

    static final int markFlag(Object[] state, int code) {
        try {
            // Codes above -4 leave the state untouched and return -68. For example, -3 returns
            // -68, while -4 sets state[4][0] and returns 2.
            if (code > -4) {
                return -68;
            } else {
                ++FrameTable.flagCount;
                ((boolean[]) state[4])[0] = true;
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(FrameTable.strings[1])
                    .append(null == state ? FrameTable.strings[2] : FrameTable.strings[0])
                    .append(',')
                    .append(code)
                    .append(')')
                    .toString());
        }
    }

    /**
     * A one-character string gets an extra XOR with 38 before the per-position pass.
     */
    private static char[] toXorChars(String input) {
        char[] toConvert = input.toCharArray();
        if (toConvert.length == 1) {
            toConvert[0] ^= 38;
        }

        return toConvert;
    }

    /**
     * Each char is XORed in place with a key chosen by its index mod 5, and the result is interned
     * so equal strings share one instance.
     */
    private static String xorToString(char[] chars) {
        int count = chars.length;
        char[] buffer = chars;

        for (int i = 0; (count = count) > i; ++i) {
            char[] t1 = buffer;
            int t2 = i;
            char xored = buffer[i];
            char faker;
            switch (i % 5) {
                case 0:
                    faker = 14;
                    break;
                case 1:
                    faker = 118;
                    break;
                case 2:
                    faker = 85;
                    break;
                case 3:
                    faker = 81;
                    break;
                default:
                    faker = 38;
                    break;
            }

            t1[t2] = (char) (xored ^ faker);
        }

        return new String(buffer).intern();
    }

    static {
        table = ArrayFactory.create(new Object[10], (byte) 59);
    }
}
