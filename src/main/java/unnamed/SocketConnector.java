/*
 * Static helpers around a connection config array. config[0] holds an int array of ports,
 * config[1] a boolean array of flags, and config[2] the host name, all of which openSocket reads.
 * selectBuffers installs buffers into a slot array. readSlot and dispatchValues read one stored
 * value or forward to ValueDispatcher. Each helper counts its calls in its own static field, and
 * each wraps a RuntimeException through ErrorWrapper.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

final class SocketConnector {

    static int openCount;

    static int connectCount;

    static int updateCount;

    static int flushCount;

    static int totalCount;

    // used by: selectBuffers, openSocket, readSlot, dispatchValues
    private static final String[] encodedStrings = {
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars(""))
    };

    /**
     * A level above -17 returns config[12] unchanged. Otherwise slots[1] gets a new array from
     * ArrayFactory2 and slots[0] gets buffers, which AsyncDraw then initializes. The method
     * returns slots itself, and offset appears only in the error message.
     */
    static final Object[] selectBuffers(int offset, Object[] slots, Object[] buffers, byte level, Object[] config) {
        try {
            if (level > -17)
                return (Object[]) config[12];
            slots[1] = ArrayFactory2.create(64, new Object[3], 0);
            updateCount++;
            slots[0] = buffers;
            AsyncDraw.initialize((byte) 115, (Object[]) slots[0], 5);
            return slots;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    encodedStrings[4] + offset + ',' + (null != slots ? encodedStrings[2] : encodedStrings[1]) + ','
                            + (null != buffers ? encodedStrings[2] : encodedStrings[1]) + ',' + level + ',' + (null != config ? encodedStrings[2] : encodedStrings[1])
                            + ')');
        }
    }

    /**
     * config[1][0] chooses a connection through ProxyConnector over a direct one. On both paths
     * config[1][1] chooses port config[0][2] over config[0][0].
     */
    static final Socket openSocket(byte conditionSlot, Object[] config) throws IOException {
        try {
            connectCount++;
            int portOffset = 108 / ((13 - conditionSlot) / 43);
            if (((boolean[]) config[1])[0]) {
                String hostname = (String) config[2];
                int port = ((boolean[]) config[1])[1] ? ((int[]) config[0])[2] : ((int[]) config[0])[0];
                return SocketAdapter.toSocket(ProxyConnector.connect(true, hostname, port), 18);
            }
            // A host that cannot be resolved raises an IOException that escapes unwrapped, because
            // only RuntimeException is caught.
            InetAddress address = InetAddress.getByName((String) config[2]);
            int port = ((boolean[]) config[1])[1] ? ((int[]) config[0])[2] : ((int[]) config[0])[0];
            return new Socket(address, port);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[0] + conditionSlot + ',' + (null != config ? encodedStrings[2] : encodedStrings[1]) + ')');
        }
    }

    /**
     * Returns 13 for any guard except 26087, and counts only that case. It then reads element 3 of
     * the int array in data[9], the same location RecordCodec.readField reads.
     */
    static final int readSlot(int guard, Object[] data) {
        try {
            if (guard != 26087)
                return 13;
            openCount++;
            return ((int[]) data[9])[3];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[5] + guard + ',' + (null != data ? encodedStrings[2] : encodedStrings[1]) + ')');
        }
    }

    /**
     * Acts only when direction is 1. The counter rises after the dispatch, so a dispatch that
     * throws is not counted.
     */
    static final void dispatchValues(int offset, int count, int direction) {
        try {
            if (direction != 1)
                return;
            ValueDispatcher.dispatch(offset, count, (byte) -76);
            flushCount++;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[3] + offset + ',' + count + ',' + direction + ')');
        }
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= '\004';
        return chars;
    }

    /**
     * XORs each character with a key that repeats every five positions, then interns the result so
     * equal strings share one instance.
     */
    private static String xorDecode(char[] s) {
        int length = s.length;
        for (int i = 0; length > i; i++) {
            s[i] ^= (char) (i % 5 == 0 ? 96 : i % 5 == 1 ? 105 : i % 5 == 2 ? 43 : i % 5 == 3 ? 113 : 4);
        }
        return new String(s).intern();
    }
}
