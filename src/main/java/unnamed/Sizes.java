package unnamed;

final class Sizes {

    // The GL internal format for a texture of the format and data type: the format itself (an unsized internal
    // format); no data type here needs a sized one.
    static final int internalFormat(byte check, Object[] type, Object[] format) {
        // The data type is not consulted; the format alone decides the result.
        return Formats.format(format, (byte) 15);
    }
}
