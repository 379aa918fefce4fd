package unnamed;

final class AudioChannels {

    // How many sound outputs there are (SoundFactory.create's index runs below it).
    static int count;

    // Requests sent (NetworkSession.sendRequest).
    static int counter;
}
