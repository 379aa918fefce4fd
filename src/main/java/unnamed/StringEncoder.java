package unnamed;

import java.nio.charset.Charset;

final class StringEncoder {

    private static final Charset CHARSET = Charset.forName("windows-1252");

    // Writes text[start, end) one byte a character ('?' for what the charset lacks); returns the byte count.
    static final int encode(String text, int start, byte[] dest, boolean check, int offset, int end) {
        byte[] bytes = text.substring(start, end).getBytes(CHARSET);
        System.arraycopy(bytes, 0, dest, offset, bytes.length);
        return bytes.length;
    }
}
