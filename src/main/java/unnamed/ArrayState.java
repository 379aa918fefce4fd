/*
 * Keeps shared call counters and two routines that act on caller-owned Object[] state records.
 * setUpState resets fixed slots of a record, then feeds it bytes loaded from a buffer.
 * notifyWaiters adds an item to a locked list and wakes one thread waiting on a separate monitor.
 * Both wrap any RuntimeException in a message built from the strings table, the int arguments and
 * a null or non-null marker for each array argument.
 */
package unnamed;

final class ArrayState {
    static int notifyCount;
    static Object[] table;
    static int syncCount;
    static int setupCount;
    /**
     * Fragments for the error messages, each rebuilt at class load by the two private helpers at
     * the end of the class.
     */
    private static final String[] strings = new String[]{
            ArrayState.xorToString(ArrayState.toXorChars("")),
            ArrayState.xorToString(ArrayState.toXorChars("")),
            ArrayState.xorToString(ArrayState.toXorChars("")),
            ArrayState.xorToString(ArrayState.toXorChars(""))
    };

    static {
        table = ArrayInit.create(1, (byte) 12, new Object[1]);
    }

    /**
     * Expects state[1] to be a boolean[] of at least three and state[3] an int[] of at least six.
     * A wrong shape fails with a ClassCastException or index error, which is wrapped and rethrown.
     * The same array that was passed in is returned.
     */
    static final Object[] setUpState(Object[] state, int i, Object[] bufferData) {
        try {
            Checker.prepare(state, 2);
            ++setupCount;
            state[0] = null;
            ((boolean[]) state[1])[0] = true;
            ((int[]) state[3])[2] = 4;
            ((int[]) state[3])[4] = 2;
            ((int[]) state[3])[5] = 3;
            state[2] = null;
            ((boolean[]) state[1])[1] = true;
            ((boolean[]) state[1])[2] = true;
            ((int[]) state[3])[3] = -1;
            // The flags and counters are reset before loading, so Applier.apply receives the
            // freshly reset state together with the wrapped bytes.
            byte[] data = Loader.loadBytes(3, bufferData, (byte) -94);
            Applier.apply(state, i, BufferSetup.wrap(new Object[3], (byte) -99, data));
            return state;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(strings[1])
                    .append(null == state ? strings[0] : strings[2])
                    .append(',')
                    .append(i)
                    .append(',')
                    .append(null == bufferData ? strings[0] : strings[2])
                    .append(')')
                    .toString());
        }
    }

    static final void notifyWaiters(int missionId, Object[] state, Object[] data) {
        try {
            ++notifyCount;
            // Any other missionId only counts the call and returns.
            if (missionId != -8748) {
                return;
            }

            // state[0] is both the lock and the list being added to, so it must be non-null; the
            // counter in state[1] is bumped under the same lock so it stays in step with the list.
            synchronized (state[0]) {
                ZoneListOps.add(null != data ? (Drawable2) data[0] : null, missionId ^ 0x31d4, (Object[]) state[0]);
                ++((int[]) state[1])[0];
            }

            // At most one waiter on state[2] is woken, and only when a monitor object has been
            // placed there.
            if (null != state[2]) {
                synchronized (state[2]) {
                    state[2].notify();
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(strings[3])
                    .append(missionId)
                    .append(',')
                    .append(null == state ? strings[0] : strings[2])
                    .append(',')
                    .append(null == data ? strings[0] : strings[2])
                    .append(')')
                    .toString());
        }
    }

    /**
     * A one-character string gets an extra XOR with 107 before the per-position pass.
     */
    private static char[] toXorChars(String input) {
        char[] toConvert = input.toCharArray();
        if (toConvert.length == 1) {
            toConvert[0] ^= 107;
        }

        return toConvert;
    }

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
                    faker = 76;
                    break;
                case 1:
                    faker = 27;
                    break;
                case 2:
                    faker = 124;
                    break;
                case 3:
                    faker = 105;
                    break;
                default:
                    faker = 107;
                    break;
            }

            t1[t2] = (char) (xored ^ faker);
        }

        return new String(buffer).intern();
    }
}
