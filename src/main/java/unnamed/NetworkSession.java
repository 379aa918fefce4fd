/*
 * Builds and sends one request packet that carries a path, a host and a byte of option flags over
 * a connection taken from BufferPool. It also keeps static shared state set up at class load: a
 * state array, a selection index and a Rasterizer reference. Failures are rethrown through
 * ErrorWrapper.wrap with a message that reports the strings only as null or non-null.
 */
package unnamed;

final class NetworkSession {
    static int sendRequestCount;
    static Object[] state;
    static int selectedIndex;
    static Rasterizer rasterizer;

    private static final String[] strings = {decode(prepare("")), decode(prepare("")), decode(prepare(""))};

    static {
        // selectedIndex starts at -1; state comes from ArrayInitializer.
        state = ArrayInitializer.create(1, new Object[1], (byte) 125, 2);
        selectedIndex = -1;
    }

    /**
     * Besides its own counter, each call also bumps AudioChannels.counter.
     */
    static final void sendRequest(String host, int check, boolean secure, String path, boolean retry) {
        try {
            sendRequestCount++;
            AudioChannels.counter++;
            Object[] connection = BufferPool.acquire((byte) 103);
            Object[] packet = Resolver.resolve((byte) 1, (Object[]) connection[6], Constants2.requestDescriptor);
            // The first byte is measure(path) + measure(host) + 1, since subtracting the negated
            // host size adds it. It is written to packet[check], while the later fields go to
            // packet[2].
            StreamWriter.writeByte(StringSizes.measure(path, true) - (-StringSizes.measure(host, true) - 1),
                    (Object[]) packet[check], 1);
            PacketWriter.writeString(path, -25153, (Object[]) packet[2]);
            PacketWriter.writeString(host, -25153, (Object[]) packet[2]);

            // Bit 0 is retry and bit 1 is secure, so both set give 3 and neither gives 0.
            int flags = 0;
            if (retry) {
                flags |= 1;
            }
            if (secure) {
                flags |= 2;
            }
            StreamWriter.writeByte(flags, (Object[]) packet[2], check - 1);

            // The packet is sent on the connection it was built from; the third argument is
            // derived from check.
            Updater2.update(packet, connection, check - 119);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[1] + (host != null ? strings[2] : strings[0]) + ',' + check + ',' + secure
                    + ',' + (path != null ? strings[2] : strings[0]) + ',' + retry + ')');
        }
    }

    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x72;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char current = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (current ^ key);
        }
        return new String(chars).intern();
    }
}
