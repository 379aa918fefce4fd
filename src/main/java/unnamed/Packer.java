package unnamed;

import java.nio.charset.Charset;

final class Packer {

    private static final Charset CHARSET = Charset.forName("windows-1252");

    // The buffer's next string: one byte a character (as StringEncoder writes them), ended by a 0 byte.
    static final String readString(Object[] buffer, byte check) {
        byte[] data = (byte[]) buffer[2];
        int start = ((int[]) buffer[1])[0];
        int end = start;
        while (data[end] != 0) {
            end++;
        }
        ((int[]) buffer[1])[0] = end + 1;
        return new String(data, start, end - start, CHARSET);
    }
}
