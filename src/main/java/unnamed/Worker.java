/*
 * Groups several small static routines with a Runnable that hands a stored payload to Runner.run.
 * The static routines bump call counters and rethrow any RuntimeException through ErrorWrapper
 * with their arguments in the message, and some return early unless one argument has a fixed
 * value. buildArray decodes a counted list of integers and strings from a reader state. dispatch
 * picks a handler from the array's length.
 */
package unnamed;

final class Worker implements Runnable {
    private Object[] payload;
    static int executeCalls;
    static int buildCalls;
    static int listCalls;
    static int runCalls;
    static int dayCalls;

    /**
     * Acts only when op is -16625, and counts the call only in that case. Index 0 stores a
     * bit-reader result into slot 1 of the int array at data[0]; any other index does nothing
     * more.
     */
    static final void process(Object[] data, int op, Object[] buffer, int index) {
        try {
            if (op != -16625)
                return;
            processCalls++;
            if (index == 0)
                ((int[]) data[0])[1] = BitReader.read(buffer, false);

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[6] + (data != null ? encodedStrings[1] : encodedStrings[0])
                    + ','
                    + op
                    + ','
                    + (buffer != null ? encodedStrings[1] : encodedStrings[0])
                    + ','
                    + index
                    + ')');
        }
    }

    static int processCalls;

    /**
     * Requires tag below -35. Values of length 91 go to Mover.move and length 87 to Helper.apply
     * (~n == -92 means n == 91). Anything else, null included, throws IllegalStateException, which
     * is wrapped like any other failure.
     */
    static final void dispatch(byte tag, int offset, Object[] values, int count) {
        try {
            if (tag >= -35)
                return;
            executeCalls++;
            if (values != null && -92 == ~values.length) {
                Mover.move(values, count, offset, (byte) -95);
                return;
            }

            if (null != values && -88 == ~values.length) {
                Helper.apply(count, true, values, offset);
                return;
            }

            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[2] + tag
                    + ','
                    + offset
                    + ','
                    + (values != null ? encodedStrings[1] : encodedStrings[0])
                    + ','
                    + count
                    + ')');
        }
    }

    /**
     * runCalls goes up only when Runner.run returns without throwing.
     */
    @Override
    public final void run() {
        try {
            Runner.run(true, payload);
            runCalls++;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[5]);
        }
    }

    Worker(Object[] payload) {
        try {
            this.payload = payload;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[4] + (payload != null ? encodedStrings[1] : encodedStrings[0])
                    + ')');
        }
    }

    /**
     * Returns null when useNull is set and Constants.EMPTY otherwise; values is read only for the
     * error message.
     */
    static final Object[] emptyOrDefault(Object[] values, boolean useNull) {
        try {
            listCalls++;
            if (useNull)
                return null;
            return Constants.EMPTY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[7] + (values != null ? encodedStrings[1] : encodedStrings[0])
                    + ','
                    + useNull
                    + ')');
        }
    }

    /**
     * Reads the element count first, and a count of 0 returns null before target is touched. Each
     * element starts with a kind: 0 reads an int and boxes it, 1 reads a string, and any other
     * kind leaves that slot null. flag is written to target[8][1] only after the whole list has
     * been read.
     */
    static final Object[] buildArray(Object[] values, boolean flag, Object[] target) {
        try {
            buildCalls++;
            int count = ByteReader.read(96, values);
            if (count == 0)
                return null;

            if (values != null && values.length == 2
                    && values[1].equals(2))
                Mover.moveEntry(null, 1407, ((int[]) (int[]) Registry2.table[1])[12]);

            Object[] result = new Object[count];
            for (int i = 0; count > i; i++) {
                int kind = ByteReader.read(113, values);
                if (0 == kind) {
                    result[i] = new Integer(BitReader.readInt(values, false));
                    continue;
                }

                if (~kind == -2) {
                    result[i] = Packer.readString(values, (byte) -116);
                    continue;
                }
            }

            ((boolean[]) target[8])[1] = flag;
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[8] + (values != null ? encodedStrings[1] : encodedStrings[0])
                    + ','
                    + flag
                    + ','
                    + (target != null ? encodedStrings[1] : encodedStrings[0])
                    + ')');
        }
    }

    /**
     * Returns 91 unless kind is 87. Otherwise it gives the whole days in millis minus 11745,
     * truncated toward zero, so 11746 days of milliseconds gives 1 and 0 gives -11745.
     */
    static final int toDayNumber(byte kind, long millis) {
        try {
            dayCalls++;
            if (kind != 87)
                return 91;
            return -11745 + (int) (millis / 86400000L);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[3] + kind
                    + ','
                    + millis
                    + ')');
        }
    }

    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    /**
     * A one-char array is XORed with a fixed mask here before the five-value key in decodeString
     * runs.
     */
    private static char[] decodeChars(String chars) {
        char[] ca = chars.toCharArray();
        if (ca.length == 1)
            ca[0] ^= 0x59;

        return ca;
    }

    // XORs each char with a repeating five-value key
    private static String decodeString(char[] ca) {
        int length = ca.length;
        char[] out = ca;
        for (int i = 0; (length = length) > i; i++) {
            char[] buf = out;
            int pos = i;
            char c = buf[pos];
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 42;
                    break;
                default:
                    mask = 89;
                    break;
            }

            buf[pos] = (char) (c ^ mask);
        }

        return new String(out).intern();
    }

}
