package unnamed;

final class AudioChannels {

    // Requests sent (NetworkSession.sendRequest).
    static int counter;
}
