package unnamed;

import java.nio.charset.Charset;

final class CharDecoder {

    private static final Charset CHARSET = Charset.forName("windows-1252");

    // The character of a byte in the charset the buffers' strings use (Packer.readString).
    static final char decode(int check, byte value) {
        // Every byte decodes to exactly one char here, so charAt(0) always exists.
        return new String(new byte[]{value}, CHARSET).charAt(0);
    }
}
