/*
 * Draws one cached layer from Buffer.entries through LayerDrawer, but only after Mover.isReady
 * approves the buffer and index. Failures are rethrown through ErrorWrapper.wrap with a message
 * that lists the flag, whether the buffer was null, and the index. The private XOR helpers build
 * the message parts once, at class load.
 */
package unnamed;

final class LayerRenderer {

    static int bufferSize = 16;
    private static final String[] strings = new String[]{
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars(""))
    };

    /**
     * Draws the cached layer at the given index unless the flag is set; an index of -1 is ignored.
     */
    static final void drawCached(boolean flag, int[] buffer, int layerIndex) {
        try {
            ++calls;
            // ~x == 0 holds only for x = -1, so -1 means no layer and returns before any lookup.
            if (~layerIndex == 0) {
                return;
            }
            if (!Mover.isReady(buffer, 1407, layerIndex)) {
                return;
            }
            // Slot 0 of the entry is read and cast before the flag check, so a bad index or type
            // throws even when the flag would skip drawing.
            Object[][] layerObjectArray = (Object[][]) Buffer.entries[layerIndex][0];
            if (flag) {
                return;
            }
            LayerDrawer.draw(124, layerObjectArray);
            return;
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, LayerRenderer.strings[0] + flag + ',' + (
                    null != buffer ? LayerRenderer.strings[2] : LayerRenderer.strings[1]
            ) + ',' + layerIndex + ')');
        }
    }

    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 51);
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
        int length = chars.length;
        char[] result = chars;
        for (int index = 0; length > index; ++index) {
            char[] target = result;
            int position = index;
            char current = result[index];
            int key;

            // Each character is XORed in place with one of five keys, chosen by its position mod
            // 5.
            switch (index % 5) {
                case 0:
                    key = 125;
                    break;

                case 1:
                    key = 8;
                    break;

                case 2:
                    key = 69;
                    break;

                case 3:
                    key = 78;
                    break;

                default:
                    key = 51;
            }
            target[position] = (char) (current ^ key);
        }
        return (new String(result)).intern();
    }

    /**
     * Incremented on every drawCached call, including early returns.
     */
    static int calls;
    static Updater cache = null;
}
