/*
 * Fits a w by h box to the display region's aspect ratio, re-centres x and y inside the fitted
 * area, and then scales them into region coordinates that it publishes to shared view state before
 * triggering an update. configure writes a value, a flag and a buffer array into a caller's state
 * array, and may call adjustView in a mode that returns before changing view state. Static tables
 * are built by factories when the class loads.
 */
package unnamed;

final class ViewConfig {
    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    static int configureCalls;
    static Object[] buffer;
    static int adjustCalls;
    static int lastIndex;
    static Object[] table;
    static long lastTime;

    /**
     * ratio is region height over width. The box side too long for that ratio is shrunk, and x and
     * y move back by half the trimmed margin; for a 200 by 100 region and a 400 by 400 box, ratio
     * is 0.5, fitH becomes 200 and y drops by 100.
     */
    static final void adjustView(int x, int mode, int y, int w, int h) {
        try {
            adjustCalls++;
            float ratio = (float) Display.regionHeight / Display.regionWidth;
            int fitW = w;
            int fitH = h;
            if (ratio < 1.0F) {
                fitH = (int) (w * ratio);
            } else {
                fitW = (int) (h / ratio);
            }

            x -= (-fitW + w) / 2;
            y -= (-fitH + h) / 2;
            // Below mode 119 no view state changes. From 119 up, x is scaled to the region width
            // and y to the region height, flipped so y 0 gives the full height (offset 100 for
            // height 100). A fit size of 0 throws ArithmeticException, which is wrapped below.
            if (mode < 119)
                return;

            Settings.selection = -1;
            Viewport.mapCenterX = Display.regionWidth * x / fitW;
            Scroller.offset = Display.regionHeight - Display.regionHeight * y / fitH;
            Flags2.lastValue = -1;
            Updater.update(24377);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[3] + x + ',' + mode + ',' + y + ',' + w + ',' + h
                    + ')');
        }
    }

    static final void configure(Object[] state, int value, Object[] buffers, int code) {
        try {
            configureCalls++;
            ((int[]) (int[]) state[9])[3] = value;
            ((boolean[]) (boolean[]) state[8])[4] = true;
            state[48] = buffers;
            // Any code other than 22820 calls adjustView with mode -93, which stays below 119 and
            // so changes no view state.
            if (code != 22820) {
                adjustView(((int[]) (int[]) ((Object[]) (Object[]) ((Object[]) (Object[]) buffer[4])[9])[12])[2], -93, -110, -25,
                        -107);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[0] + (state != null ? encodedStrings[1] : encodedStrings[2])
                    + ','
                    + value
                    + ','
                    + (buffers != null ? encodedStrings[1] : encodedStrings[2])
                    + ','
                    + code
                    + ')');
        }
    }

    static {
        buffer = ArrayFactory.create(8, 0, new Object[1], 18);
        lastIndex = -1;
        table = ObjectArrays.create(70, new Object[1], 11, true);
        lastTime = -1L;
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x15;

        return chars;
    }

    // XORs each char with a repeating five-value key
    private static String decodeString(char[] chars) {
        int length = chars.length;
        char[] out = chars;
        for (int i = 0; (length = length) > i; i++) {
            char[] buf = out;
            int pos = i;
            char c = buf[pos];
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 68;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 21;
                    break;
            }

            buf[pos] = (char) (c ^ mask);
        }

        return new String(out).intern();
    }

}
