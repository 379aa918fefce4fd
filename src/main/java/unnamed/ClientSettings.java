package unnamed;

final class ClientSettings {

    // The 16-bit setting sent after the user name in the login block.
    static int value;
}
