/*
 * Static helpers over queue state arrays. updateSentinel locks state[0], may copy a short from
 * deep inside state[1] into the static sentinel, and then passes state[0] to QueueProcessor.
 * firstEntry treats state[1] as the head LinkedNode of a circular list, returns the node after the
 * head, and saves that node's successor in a slot the caller chooses. Errors are rethrown through
 * ErrorWrapper.wrap with the call's arguments.
 */
package unnamed;

final class LinkedQueue {

    static short sentinel = Short.MAX_VALUE;
    static int pollCount;
    static int callCount;
    private static final String strings[] = new String[]{
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars(""))
    };

    static final void updateSentinel(Object[] state, byte prev) {
        try {
            ++LinkedQueue.pollCount;
            // Locking state[0] keeps the sentinel read and the QueueProcessor call together
            // against other code that locks the same object.
            synchronized (state[0]) {
                // Any prev above -19 refreshes the sentinel; -19 and below leave it unchanged, but
                // processing still runs.
                if (prev > -19) {
                    // Walks state[1], then element 10, then element 2 as nested arrays, and takes
                    // index 2 of the short array found there.
                    sentinel = ((short[]) ((Object[]) ((Object[]) state[1])[10])[2])[2];
                }
                QueueProcessor.process(-28123, (Object[]) state[0]);
            }
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, LinkedQueue.strings[3] + (
                    null != state ? LinkedQueue.strings[0] : LinkedQueue.strings[2]
            ) + ',' + prev + ')');
        }
    }

    static final LinkedNode firstEntry(Object[] state, int cursorSlot) {
        try {
            ++callCount;
            LinkedNode result = ((LinkedNode) state[1]).next;
            // If the head's next is the head itself, the list is empty, so slot 0 is cleared and
            // null is returned.
            if (result == state[1]) {
                state[0] = null;
                return null;
            } else {
                // Saves the successor in the chosen slot so a later step can go on from there;
                // e.g. cursorSlot 2 writes state[2].
                state[cursorSlot] = result.next;
                return result;
            }
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(
                    throwable,
                    LinkedQueue.strings[1]
                    + (
                    null != state ? LinkedQueue.strings[0] : LinkedQueue.strings[2]
            ) + ',' + cursorSlot + ')'
            );
        }
    }

    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 120);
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

            // Same in-place XOR as the other helpers, with a five-key cycle by position mod 5.
            switch (index % 5) {
                case 0:
                    key = 68;
                    break;

                case 1:
                    key = 81;
                    break;

                case 2:
                    key = 55;
                    break;

                case 3:
                    key = 117;
                    break;

                default:
                    key = 120;
            }
            target[position] = (char) (current ^ key);
        }
        return (new String(result)).intern();
    }
}
