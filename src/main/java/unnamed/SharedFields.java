package unnamed;

final class SharedFields {

    // The option byte sent in the login block.
    static int optionByte;
}
