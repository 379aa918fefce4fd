package unnamed;

import java.nio.charset.Charset;

final class StringEncoder {

    /**
     * Characters the charset cannot map become '?'.
     */
    private static final Charset CHARSET = Charset.forName("windows-1252");

    // Writes text[start, end) one byte a character ('?' for what the charset lacks); returns the byte count.
    static final int encode(String text, int start, byte[] dest, boolean check, int offset, int end) {
        for (int i = start; i < end; i++) {
            // One char at a time, so a surrogate pair gives two '?' bytes.
            dest[offset + i - start] = String.valueOf(text.charAt(i)).getBytes(CHARSET)[0];
        }
        return end - start;
    }
}
