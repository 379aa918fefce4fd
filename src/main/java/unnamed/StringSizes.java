package unnamed;

final class StringSizes {

    // The bytes PacketWriter.writeString takes for the text: one a character and the closing 0.
    static final int measure(String text, boolean check) {
        // For example, "abc" takes 4 bytes; an empty text still takes 1.
        return text.length() + 1;
    }
}
